/*
 * Pairs two score objects, walk_in_score and transit_score, which are exposed both as public
 * fields and through getters and setters.
 */
package com.TorroBex.model;

public class PropertyInnerDataModel {
    /**
     * walk_in_score : {"score":"44","description":"Somewhat Walkable"}
     * transit_score : {"score":"44","description":"Somewhat Walkable"}
     */

    public WalkInScoreModel walk_in_score;
    /**
     * Public, so it can be read or replaced directly without the setter; by either route it stays
     * null if never set.
     */
    public TransitScoreModel transit_score;

    public WalkInScoreModel getWalk_in_score() {
        return walk_in_score;
    }

    public void setWalk_in_score(WalkInScoreModel walk_in_score) {
        this.walk_in_score = walk_in_score;
    }

    public TransitScoreModel getTransit_score() {
        return transit_score;
    }

    public void setTransit_score(TransitScoreModel transit_score) {
        this.transit_score = transit_score;
    }
}
