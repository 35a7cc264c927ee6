// Stand-in for Tensura's ability change packet: only its actions are used.
package io.github.manasmods.tensura.network.c2s;

public final class RequestAbilityModeChangePacket {
    public enum Action {
        CHANGE_MODE, CHANGE_PRESET, CHANGE_ABILITY, TOGGLE_ABILITY
    }
}
