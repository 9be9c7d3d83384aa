/*
 * Exposes stored data as a DataFlow and collects it with a two-argument transform under a
 * continuation.
 */
package datastores;

import continuationimpl.ResumableBase;

import flows.DataFlow;

import functions.TwoArgFunction;

public interface DataRepository {
    DataFlow getData();

    Object collectWith(TwoArgFunction transform, ResumableBase continuation);
}
