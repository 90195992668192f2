/*
 * Holds a list of Base records and a Count; unlike the other classes here, it is not Serializable
 * and has no key annotations.
 */
package com.vellavio.model.entity.asoview;

import java.util.List;

public class AsoviewSpot {
    private List<Base> bases;
    private Count count;

    public List<Base> getBases() {
        return this.bases;
    }

    public Count getCount() {
        return this.count;
    }

    public void setBases(List<Base> bases) {
        this.bases = bases;
    }

    public void setCount(Count count) {
        this.count = count;
    }

}
