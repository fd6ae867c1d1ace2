import com.oocourse.specs3.models.NodeIdNotFoundException;
import com.oocourse.specs3.models.NodeNotConnectedException;
import com.oocourse.specs3.models.Path;
import com.oocourse.specs3.models.PathIdNotFoundException;
import com.oocourse.specs3.models.PathNotFoundException;
import com.oocourse.specs3.models.RailwaySystem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps the added paths and rebuilds every graph from scratch after each add or remove, so queries
 * between changes hit the graphs' caches.
 */
public class MyRailwaySystem implements RailwaySystem {
    private final int anInt = 4000;
    private final int constPath = 0; // path ids start at 1
    /**
     * Static, so path ids keep increasing across all instances and are never reused after removal.
     */
    private static int id = 1;
    private int nodeNum;
    private HashMap<NodeClass, Integer> nodeHash = new HashMap<>();
    private HashMap<Integer, ArrayList<NodeClass>> hashNode = new HashMap<>();
    private HashMap<Integer, Integer> nodeSet = new HashMap<>();
    /**
     * lenGraph uses one vertex per station; the other three use one vertex per (station, path)
     * pair so changing path can be charged.
     */
    private GraphInstance lenGraph = new GraphInstance(hashNode, nodeHash, nodeSet, true);
    private GraphInstance ticketGraph = new GraphInstance(hashNode, nodeHash, nodeSet, false);
    private GraphInstance pleasantGraph = new GraphInstance(hashNode, nodeHash, nodeSet, false);
    private GraphInstance transGraph = new GraphInstance(hashNode, nodeHash, nodeSet, false);
    private boolean[][] edgeMatrix = new boolean[300][300];
    private HashMap<Integer, Path> id2Path = new HashMap<>();
    private HashMap<Integer, Integer> disNodes = new HashMap<>();
    private HashMap<Path, Integer> path2Id = new HashMap<>();

    @Override
    public int size() {
        return this.id2Path.size();
    }

    /**
     * Joins every pair of copies of a station in both directions; these weights are the transfer
     * cost: 1 transfer, 2 ticket units, 32 unpleasantness. With k copies each pair is visited
     * twice, so 4 edges per pair per graph are added.
     */
    public void reconstructStep() {
        // transfer edges between the copies of one station on different paths
        for (int nid : nodeSet.keySet()) {
            ArrayList<NodeClass> list = hashNode.get(nid);
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (i != j) {
                        int x = nodeHash.get(list.get(i));
                        int y = nodeHash.get(list.get(j));
                        transGraph.add(x, y, 1);
                        transGraph.add(y, x, 1);
                        ticketGraph.add(x, y, 2);
                        ticketGraph.add(y, x, 2);
                        pleasantGraph.add(x, y, 32);
                        pleasantGraph.add(y, x, 32);
                    }
                }
            }
        }
    }

    /**
     * Only the 120x120 corner of edgeMatrix is reset, matching the station capacity in
     * GraphInstance.
     */
    public void reconstructClear() {
        for (int i = 0; i < 120; i++) {
            for (int j = 0; j < 120; j++) {
                edgeMatrix[i][j] = false;
            }
        }
        lenGraph.clear();
        ticketGraph.clear();
        pleasantGraph.clear();
        transGraph.clear();
        nodeHash.clear();
        hashNode.clear();
        nodeSet.clear();
    }

    /**
     * Two id spaces are built at once: id numbers stations (key node with constPath) and cnt
     * numbers per-path copies (key node with the real path id). Both start at 0 on every rebuild.
     */
    public void reconstruct() {
        reconstructClear();
        int cnt = 0;
        int id = 0;
        for (Path path : path2Id.keySet()) {
            int pathId = path2Id.get(path);
            for (int i = 0; i < path.size(); i++) {
                NodeClass node = new NodeClass(path.getNode(i), pathId);
                int pathNode = path.getNode(i);
                if (!nodeSet.containsKey(pathNode)) nodeSet.put(pathNode, 0);
                if (!hashNode.containsKey(pathNode)) {
                    ArrayList<NodeClass> list = new ArrayList<>();
                    hashNode.put(pathNode, list);
                    nodeHash.put(new NodeClass(pathNode, constPath), id++);
                }
                if (!nodeHash.containsKey(node)) {
                    nodeHash.put(node, cnt++);
                    ArrayList<NodeClass> list = hashNode.get(pathNode);
                    list.add(node);
                }
                // Consecutive nodes of a path form an edge; within one path, ticket costs 1 per
                // hop, transfers cost 0, and unpleasantness is the larger value of the two
                // endpoints, e.g. 16 and 64 give 64.
                if (i >= 1) { //build Edge -- maybe have duplicate-edge
                    NodeClass node1 = new NodeClass(path.getNode(i - 1), constPath);
                    NodeClass node2 = new NodeClass(path.getNode(i), constPath);
                    int x = nodeHash.get(node1);
                    int y = nodeHash.get(node2);
                    edgeMatrix[x][y] = true;
                    edgeMatrix[y][x] = true;
                    lenGraph.add(x, y, 1); //build whole-graph
                    lenGraph.add(y, x, 1);
                    node1 = new NodeClass(path.getNode(i - 1), pathId);
                    node2 = new NodeClass(pathNode, pathId);
                    x = nodeHash.get(node1);
                    y = nodeHash.get(node2);
                    transGraph.add(x, y, 0);
                    transGraph.add(y, x, 0);
                    ticketGraph.add(x, y, 1);
                    ticketGraph.add(y, x, 1);
                    int up1 = path.getUnpleasantValue(path.getNode(i - 1));
                    int up2 = path.getUnpleasantValue(pathNode);
                    int weight = Math.max(up1, up2);
                    pleasantGraph.add(x, y, weight);
                    pleasantGraph.add(y, x, weight);
                }
            }
        }
        // cnt is the number of per-path copies; it is not the number of stations.
        nodeNum = cnt;
        reconstructStep();
    }

    @Override
    public boolean containsPath(Path path) {
        if (path == null) return false;
        if (path2Id.containsKey(path)) {
            return true;
        } else return false;
    }

    @Override
    public boolean containsPathId(int pathId) {
        if (id2Path.containsKey(pathId)) return true;
        else return false;
    }

    @Override
    public Path getPathById(int pathId) throws PathIdNotFoundException {
        if (!containsPathId(pathId)) {
            throw new PathIdNotFoundException(pathId);
        }
        return id2Path.get(pathId);
    }

    @Override
    public int getPathId(Path path) throws PathNotFoundException {
        // Lookup goes through compareTo so a path equal by content but stored under a different
        // key still yields the stored id.
        if (path == null || !path.isValid() || !containsPath(path)) {
            throw new PathNotFoundException(path);
        }
        for (Path key : path2Id.keySet()) {
            if (path.compareTo(key) == 0) return path2Id.get(key);
        }
        return path2Id.get(path);
    }

    @Override
    public int addPath(Path path) throws Exception {
        // Null or invalid paths are not stored and give 0, which no real path id takes because ids
        // start at 1.
        if (path == null || !path.isValid()) return 0;
        if (containsPath(path)) return getPathId(path);
        path2Id.put(path, id);
        id2Path.put(id, path);
        id++;
        // disNodes counts, per station, how many node occurrences across all paths mention it, so
        // getDistinctNodeCount is its key count.
        for (int i = 0; i < path.size(); i++) {
            if (disNodes.containsKey(path.getNode(i))) {
                int num = disNodes.get(path.getNode(i));
                disNodes.put(path.getNode(i), num + 1);
            } else {
                disNodes.put(path.getNode(i), 1);
            }
        }
        reconstruct();
        return path2Id.get(path);
    }

    @Override
    public int removePath(Path path) throws PathNotFoundException {
        if (path == null || !path.isValid() || !containsPath(path)) {
            throw new PathNotFoundException(path);
        }
        int p = getPathId(path);
        // Decrements once per occurrence, mirroring addPath; the key is dropped when the count
        // would reach 0.
        for (int i = 0; i < path.size(); i++) {
            int num = disNodes.get(path.getNode(i));
            disNodes.put(path.getNode(i), num - 1);
            if (num == 1) {
                disNodes.remove(path.getNode(i));
            }
        }
        // Removes using the stored key so path2Id loses the same object that was added.
        path2Id.remove(id2Path.get(p));
        id2Path.remove(p);
        reconstruct();
        return p;
    }

    @Override
    public void removePathById(int pathId) throws PathIdNotFoundException {
        if (!containsPathId(pathId)) {
            throw new PathIdNotFoundException(pathId);
        }
        Path path = id2Path.get(pathId);
        for (int i = 0; i < path.size(); i++) {
            int num = disNodes.get(path.getNode(i));
            disNodes.put(path.getNode(i), num - 1);
            if (num == 1) {
                disNodes.remove(path.getNode(i));
            }
        }
        id2Path.remove(pathId);
        path2Id.remove(path);
        reconstruct();
    }

    @Override
    public int getDistinctNodeCount() {
        return disNodes.size();
    }

    public int getNode(int node) {
        return nodeHash.get(new NodeClass(node, constPath));
    }

    @Override
    public boolean containsNode(int nodeId) {
        if (nodeHash.containsKey(new NodeClass(nodeId, constPath))) return true;
        return false;
    }

    @Override
    public boolean containsEdge(int fromNodeId, int toNodeId) {
        if (!containsNode(fromNodeId)) return false;
        if (!containsNode(toNodeId)) return false;
        int from = getNode(fromNodeId);
        int to = getNode(toNodeId);
        if (edgeMatrix[from][to]) return true;
        else return false;
    }

    @Override
    public boolean isConnected(int fromNodeId, int toNodeId) throws NodeIdNotFoundException {
        if (!containsNode(fromNodeId)) {
            throw new NodeIdNotFoundException(fromNodeId);
        }
        if (!containsNode(toNodeId)) {
            throw new NodeIdNotFoundException(toNodeId);
        }
        int from = fromNodeId;
        int to = toNodeId;
        // Source distance to itself is 0, so a station always counts as connected to itself.
        if (lenGraph.getcache(from, to) != -1) return true;
        else return false;
    }

    @Override
    public int getShortestPathLength(int fromNodeId, int toNodeId)
            throws NodeIdNotFoundException, NodeNotConnectedException {
        if (!containsNode(fromNodeId)) {
            throw new NodeIdNotFoundException(fromNodeId);
        }
        if (!containsNode(toNodeId)) {
            throw new NodeIdNotFoundException(toNodeId);
        }
        if (!isConnected(fromNodeId, toNodeId)) {
            throw new NodeNotConnectedException(fromNodeId, toNodeId);
        }
        int from = fromNodeId;
        int to = toNodeId;
        // Returned before the cache so a station with no edges still gives 0.
        if (from == to) return 0;
        return lenGraph.getcache(from, to);
    }

    @Override
    public int getLeastTicketPrice(int fromNodeId, int toNodeId)
            throws NodeIdNotFoundException, NodeNotConnectedException {
        if (!containsNode(fromNodeId)) {
            throw new NodeIdNotFoundException(fromNodeId);
        }
        if (!containsNode(toNodeId)) {
            throw new NodeIdNotFoundException(toNodeId);
        }
        if (!isConnected(fromNodeId, toNodeId)) {
            throw new NodeNotConnectedException(fromNodeId, toNodeId);
        }
        // The per-path graphs may report more than 0 for the same station because copies are
        // joined by transfer edges, so equality is handled first.
        if (fromNodeId == toNodeId) return 0;
        return ticketGraph.getcache(fromNodeId, toNodeId);
    }

    @Override
    public int getLeastTransferCount(int fromNodeId, int toNodeId)
            throws NodeIdNotFoundException, NodeNotConnectedException {
        if (!containsNode(fromNodeId)) {
            throw new NodeIdNotFoundException(fromNodeId);
        }
        if (!containsNode(toNodeId)) {
            throw new NodeIdNotFoundException(toNodeId);
        }
        if (!isConnected(fromNodeId, toNodeId)) {
            throw new NodeNotConnectedException(fromNodeId, toNodeId);
        }
        if (fromNodeId == toNodeId) return 0;
        return transGraph.getcache(fromNodeId, toNodeId);
    }

    @Override
    public int getLeastUnpleasantValue(int fromNodeId, int toNodeId)
            throws NodeIdNotFoundException, NodeNotConnectedException {
        if (!containsNode(fromNodeId)) {
            throw new NodeIdNotFoundException(fromNodeId);
        }
        if (!containsNode(toNodeId)) {
            throw new NodeIdNotFoundException(toNodeId);
        }
        if (!isConnected(fromNodeId, toNodeId)) {
            throw new NodeNotConnectedException(fromNodeId, toNodeId);
        }
        if (fromNodeId == toNodeId) return 0;
        return pleasantGraph.getcache(fromNodeId, toNodeId);
    }

    @Override
    public int getConnectedBlockCount() {
        return lenGraph.getBlock();
    }

    public boolean containsPathSequence(Path[] pseq) {
        return false;
    }

    public boolean
    isConnectedInPathSequence(Path[] pseq, int fromNodeId, int toNodeId)
        throws NodeIdNotFoundException, PathNotFoundException {
        return false;
    }

    public int getTicketPrice(Path[] pseq, int fromNodeId, int toNodeId) {
        return 0;
    }

    public int getUnpleasantValue(Path path, int[] idx) {
        return 0;
    }

    @Override
    public int getUnpleasantValue(Path path, int fromIndex, int toIndex) {
        return 0;
    }

    public int getUnpleasantValue(Path[] pseq, int fromNodeId, int toNodeId) {
        return 0;
    }
}
