package com.quateto.tensura_better_subs;

import net.neoforged.fml.loading.ModLoader;
import org.junit.platform.launcher.*;

/** Boots the loader and the mod before any test class loads, as the game would. */
public class HostSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            // Loaded by name, so no mod class initialises before the loader. Failure aborts the
            // whole session.
            ModLoader.load("com.quateto.tensura_better_subs.neoforge.BetterSubsNeoForge");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
