// Stand-in for the published com.oocourse.specs3.models package, which can't be had here:
// the methods that MyRailwaySystem implements with @Override.
package com.oocourse.specs3.models;

public interface RailwaySystem {
    int size();

    boolean containsPath(Path path);

    boolean containsPathId(int pathId);

    Path getPathById(int pathId) throws PathIdNotFoundException;

    int getPathId(Path path) throws PathNotFoundException;

    int addPath(Path path) throws Exception;

    int removePath(Path path) throws PathNotFoundException;

    void removePathById(int pathId) throws PathIdNotFoundException;

    int getDistinctNodeCount();

    boolean containsNode(int nodeId);

    boolean containsEdge(int fromNodeId, int toNodeId);

    boolean isConnected(int fromNodeId, int toNodeId) throws NodeIdNotFoundException;

    int getShortestPathLength(int fromNodeId, int toNodeId)
            throws NodeIdNotFoundException, NodeNotConnectedException;

    int getLeastTicketPrice(int fromNodeId, int toNodeId)
            throws NodeIdNotFoundException, NodeNotConnectedException;

    int getLeastTransferCount(int fromNodeId, int toNodeId)
            throws NodeIdNotFoundException, NodeNotConnectedException;

    int getLeastUnpleasantValue(int fromNodeId, int toNodeId)
            throws NodeIdNotFoundException, NodeNotConnectedException;

    int getConnectedBlockCount();

    int getUnpleasantValue(Path path, int fromIndex, int toIndex);
}
