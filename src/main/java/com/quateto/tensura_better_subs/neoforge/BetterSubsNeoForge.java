/*
 * NeoForge loads this class by mod id; its constructor runs BetterSubs.init.
 */
package com.quateto.tensura_better_subs.neoforge;

import com.quateto.tensura_better_subs.BetterSubs;

import net.neoforged.fml.common.Mod;

@Mod(BetterSubs.MOD_ID)
public final class BetterSubsNeoForge {
    public BetterSubsNeoForge() {
        BetterSubs.init();
    }
}
