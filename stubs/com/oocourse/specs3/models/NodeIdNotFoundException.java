// Stand-in for the published com.oocourse.specs3.models package, which can't be had here.
package com.oocourse.specs3.models;

public class NodeIdNotFoundException extends Exception {
    public NodeIdNotFoundException(int nodeId) {
        super("node id not found: " + nodeId);
    }
}
