// Stand-in for the published com.oocourse.specs3.models package, which can't be had here.
package com.oocourse.specs3.models;

public class NodeNotConnectedException extends Exception {
    public NodeNotConnectedException(int fromNodeId, int toNodeId) {
        super("nodes not connected: " + fromNodeId + " " + toNodeId);
    }
}
