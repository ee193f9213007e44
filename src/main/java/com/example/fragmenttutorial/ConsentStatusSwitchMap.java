/*
 * Holds three tables that turn a ConsentStatus into a small case number, each indexed by the
 * constant's ordinal and filled once in the static initializer. The first and third tables give
 * UNKNOWN 1, NON_PERSONALIZED 2 and PERSONALIZED 3. The second orders them NON_PERSONALIZED 1,
 * PERSONALIZED 2, UNKNOWN 3.
 */
package com.example.fragmenttutorial;

import com.google.ads.consent.ConsentStatus;

// Ordinal lookup tables used by switch statements over ConsentStatus
public final class ConsentStatusSwitchMap {
    /**
     * Sized from values().length so every ordinal of the loaded enum has a slot; a constant not
     * assigned below keeps the default 0, which matches no numbered case.
     */
    public static final int[] $SwitchMap$com$google$ads$consent$ConsentStatus = new int[ConsentStatus.values().length];
    public static final int[] $SwitchMap$com$google$ads$consent$ConsentStatus$;
    public static final int[] $SwitchMap$com$google$ads$consent$ConsentStatus$$;

    static {
        $SwitchMap$com$google$ads$consent$ConsentStatus[ConsentStatus.UNKNOWN.ordinal()] = 1;
        $SwitchMap$com$google$ads$consent$ConsentStatus[ConsentStatus.NON_PERSONALIZED.ordinal()] = 2;
        $SwitchMap$com$google$ads$consent$ConsentStatus[ConsentStatus.PERSONALIZED.ordinal()] = 3;
        $SwitchMap$com$google$ads$consent$ConsentStatus$ = new int[ConsentStatus.values().length];
        $SwitchMap$com$google$ads$consent$ConsentStatus$[ConsentStatus.NON_PERSONALIZED.ordinal()] = 1;
        $SwitchMap$com$google$ads$consent$ConsentStatus$[ConsentStatus.PERSONALIZED.ordinal()] = 2;
        $SwitchMap$com$google$ads$consent$ConsentStatus$[ConsentStatus.UNKNOWN.ordinal()] = 3;
        $SwitchMap$com$google$ads$consent$ConsentStatus$$ = new int[ConsentStatus.values().length];
        $SwitchMap$com$google$ads$consent$ConsentStatus$$[ConsentStatus.UNKNOWN.ordinal()] = 1;
        $SwitchMap$com$google$ads$consent$ConsentStatus$$[ConsentStatus.NON_PERSONALIZED.ordinal()] = 2;
        $SwitchMap$com$google$ads$consent$ConsentStatus$$[ConsentStatus.PERSONALIZED.ordinal()] = 3;
    }
}
