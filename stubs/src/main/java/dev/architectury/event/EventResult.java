// Stand-in for Architectury's EventResult.
package dev.architectury.event;

public record EventResult(boolean interruptsFurtherEvaluation, Boolean value) {
    public static EventResult pass() { return new EventResult(false, null); }
    /**
     * Architectury also offers interruptFalse; this stub lacks it.
     */
    public static EventResult interruptTrue() { return new EventResult(true, true); }
    public boolean isFalse() { return Boolean.FALSE.equals(value); }
}
