// Stand-in for the published com.oocourse.specs3.models package, which can't be had here.
package com.oocourse.specs3.models;

public class PathIdNotFoundException extends Exception {
    public PathIdNotFoundException(int pathId) {
        super("path id not found: " + pathId);
    }
}
