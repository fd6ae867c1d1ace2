// Stand-in for the published com.oocourse.specs3.models package, which can't be had here.
package com.oocourse.specs3.models;

public class PathNotFoundException extends Exception {
    public PathNotFoundException(Path path) {
        super("path not found: " + path);
    }
}
