/*
 * Pairs a CrashController with two exception counters, AtomicIntegers starting at zero, held in an
 * ObjectPair.
 */
package app.crash;

import app.tasks.ObjectPair;

import java.util.concurrent.atomic.AtomicInteger;

public final class CrashReporter {
    public final CrashController controller;
    public final ObjectPair exceptionCounts = new ObjectPair(new AtomicInteger(), new AtomicInteger());

    public CrashReporter(CrashController controller) {
        this.controller = controller;
    }
}
