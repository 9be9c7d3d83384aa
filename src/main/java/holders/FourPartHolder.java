/*
 * Keeps a map of active entries keyed by a string and looks them up by that key.
 */
package holders;

import androidx.fragment.app.u_2;

import java.util.HashMap;

import providers.Source;

import triples.TripleHolder;

public class FourPartHolder {
    public final HashMap active = new HashMap();

    public FourPartHolder(Source executor, Source store, TripleHolder workScheduler, Source guard, int kind) {
    }

    /**
     * Returns null when no entry is stored under the key.
     */
    public u_2 findByWho(String who) {
        return (u_2) active.get(who);
    }
}
