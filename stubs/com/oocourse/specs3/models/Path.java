// Stand-in for the published com.oocourse.specs3.models package, which can't be had here:
// only the members that this project calls.
package com.oocourse.specs3.models;

public interface Path extends Comparable<Path> {
    int size();

    int getNode(int index);

    boolean isValid();

    int getUnpleasantValue(int nodeId);
}
