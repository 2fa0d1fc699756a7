/*
 * Mutable holder for one planned path: its points, a distance, a yaw flag and a locus string. It
 * can be filled with the setters after the no-argument constructor or in one step with the
 * four-argument constructor.
 */
package com.zaltaza.taxidriver.model;

import java.util.List;

public class PathPlanModel {

    List<BDLatLng> bdLatLngs;
    /**
     * Stored as a primitive while the getter and setter use Double, so passing null to setDistance
     * or to the constructor throws a NullPointerException on unboxing.
     */
    double distance;
    /**
     * False until setYaw or the four-argument constructor sets it.
     */
    boolean isYaw = false;
    String locus;

    public PathPlanModel() {
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this model.
     */
    public List<BDLatLng> getBdLatLngs() {
        return bdLatLngs;
    }

    public Double getDistance() {
        return distance;
    }

    public String getLocus() {
        return locus;
    }

    public boolean isYaw() {
        return isYaw;
    }

    public void setBdLatLngs(List<BDLatLng> bdLatLngs) {
        this.bdLatLngs = bdLatLngs;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setLocus(String locus) {
        this.locus = locus;
    }

    public void setYaw(boolean yaw) {
        isYaw = yaw;
    }

    /**
     * Prints only the points and the distance; isYaw and locus are left out.
     */
    @Override
    public String toString() {
        return "PathPlanModel{" +
                "bdLatLngs=" + bdLatLngs +
                ", distance=" + distance +
                '}';
    }

    public PathPlanModel(List<BDLatLng> bdLatLngs, Double distance, boolean isYaw, String locus) {
        this.bdLatLngs = bdLatLngs;
        this.distance = distance;
        this.isYaw = isYaw;
        this.locus = locus;
    }
}
