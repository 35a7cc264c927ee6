// The example's start, playing the host: boots the loader and the mod before any game class loads, then plays the game.
package example;

import net.neoforged.fml.loading.ModLoader;

public final class Example {
    public static void main(String[] args) throws ReflectiveOperationException {
        ModLoader.load("com.quateto.tensura_better_subs.neoforge.BetterSubsNeoForge");
        ExampleGame.play();
    }
}
