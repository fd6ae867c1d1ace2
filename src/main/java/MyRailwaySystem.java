/*
 * Keeps the stored railway paths, each with a numeric id, and answers station, edge, connectivity
 * and least-cost queries over them. Every add or remove rebuilds all graphs from scratch in
 * reconstruct(). There, each station gets a station-level id for lenGraph and edgeMatrix, and each
 * occurrence of a station on a path gets a per-path id for the ticket, transfer and unpleasant
 * graphs, which transfer edges join. The four GraphInstance objects share the id maps with this
 * class and compute distances lazily per source. Path-sequence queries instead walk the given
 * paths directly through rideCost().
 */
import com.oocourse.specs3.models.NodeIdNotFoundException;
import com.oocourse.specs3.models.NodeNotConnectedException;
import com.oocourse.specs3.models.Path;
import com.oocourse.specs3.models.PathIdNotFoundException;
import com.oocourse.specs3.models.PathNotFoundException;
import com.oocourse.specs3.models.RailwaySystem;

import java.util.ArrayList;
import java.util.HashMap;

public class MyRailwaySystem implements RailwaySystem {
    private final int anInt = 4000;
    private final int constPath = 0; // path ids start at 1
    /**
     * Next path id to hand out. It is static, so all instances share it, and it only grows.
     */
    private static int id = 1;
    private int nodeNum;
    /**
     * (station, 0) maps to the station-level id and (station, path id) maps to the per-path id;
     * both numberings start at 0.
     */
    private HashMap<NodeClass, Integer> nodeHash = new HashMap<>();
    /**
     * Station id to the per-path keys of its copies, one for each path it lies on.
     */
    private HashMap<Integer, ArrayList<NodeClass>> hashNode = new HashMap<>();
    /**
     * Station ids present in any stored path; every value is 0.
     */
    private HashMap<Integer, Integer> nodeSet = new HashMap<>();
    private GraphInstance lenGraph = new GraphInstance(hashNode, nodeHash, nodeSet, true);
    private GraphInstance ticketGraph = new GraphInstance(hashNode, nodeHash, nodeSet, false);
    private GraphInstance unpleasantGraph = new GraphInstance(hashNode, nodeHash, nodeSet, false);
    private GraphInstance transGraph = new GraphInstance(hashNode, nodeHash, nodeSet, false);
    /**
     * Adjacency flags over station-level ids, read by containsEdge.
     */
    private boolean[][] edgeMatrix = new boolean[300][300];
    private HashMap<Integer, Path> id2Path = new HashMap<>();
    /**
     * Station id to the number of node slots in stored paths that hold it; a station on two paths,
     * or listed twice on one, counts 2.
     */
    private HashMap<Integer, Integer> disNodes = new HashMap<>();
    private HashMap<Path, Integer> path2Id = new HashMap<>();

    @Override
    public int size() {
        return this.id2Path.size();
    }

    /**
     * Changing path costs 1 in transGraph, 2 in ticketGraph and 32 in unpleasantGraph. The copy
     * lists must already be complete.
     */
    public void addTransferEdges() {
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
                        unpleasantGraph.add(x, y, 32);
                        unpleasantGraph.add(y, x, 32);
                    }
                }
            }
        }
    }

    /**
     * Empties the four graphs, which also drops their cached rows and block counts, along with the
     * id maps, before a rebuild.
     */
    public void reconstructClear() {
        for (int i = 0; i < 120; i++) {
            for (int j = 0; j < 120; j++) {
                edgeMatrix[i][j] = false;
            }
        }
        lenGraph.clear();
        ticketGraph.clear();
        unpleasantGraph.clear();
        transGraph.clear();
        nodeHash.clear();
        hashNode.clear();
        nodeSet.clear();
    }

    /**
     * Ids follow the HashMap's key order, so a station's ids can change after any add or remove;
     * this is why every cache is discarded.
     */
    public void reconstruct() {
        reconstructClear();
        int cnt = 0;
        // This local counter numbers stations and hides the static path-id counter of the same
        // name.
        int id = 0;
        for (Path path : path2Id.keySet()) {
            int pathId = path2Id.get(path);
            for (int i = 0; i < path.size(); i++) {
                NodeClass node = new NodeClass(path.getNode(i), pathId);
                int pathNode = path.getNode(i);
                if (!nodeSet.containsKey(pathNode)) nodeSet.put(pathNode, 0);
                // The first sighting of a station creates its copy list and gives its (station, 0)
                // key the next station-level id.
                if (!hashNode.containsKey(pathNode)) {
                    ArrayList<NodeClass> list = new ArrayList<>();
                    hashNode.put(pathNode, list);
                    nodeHash.put(new NodeClass(pathNode, constPath), id++);
                }
                // A station listed twice on the same path keeps one per-path copy, because the key
                // repeats.
                if (!nodeHash.containsKey(node)) {
                    nodeHash.put(node, cnt++);
                    ArrayList<NodeClass> list = hashNode.get(pathNode);
                    list.add(node);
                }
                if (i >= 1) { //build Edge -- maybe have duplicate-edge
                    NodeClass node1 = new NodeClass(path.getNode(i - 1), constPath);
                    NodeClass node2 = new NodeClass(path.getNode(i), constPath);
                    // Station-level edge of length 1; it serves path length, connectivity, block
                    // count and containsEdge.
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
                    // Riding to a neighbour on the same path costs 0 transfers and 1 ticket unit.
                    transGraph.add(x, y, 0);
                    transGraph.add(y, x, 0);
                    ticketGraph.add(x, y, 1);
                    ticketGraph.add(y, x, 1);
                    int up1 = path.getUnpleasantValue(path.getNode(i - 1));
                    int up2 = path.getUnpleasantValue(pathNode);
                    // Example: unpleasant values 4 and 16 at the two ends give a hop weight of 16.
                    int weight = Math.max(up1, up2);
                    unpleasantGraph.add(x, y, weight);
                    unpleasantGraph.add(y, x, weight);
                }
            }
        }
        nodeNum = cnt;
        // Transfer edges come last, once every station's copy list is complete.
        addTransferEdges();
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
        if (path == null || !path.isValid() || !containsPath(path)) {
            throw new PathNotFoundException(path);
        }
        // Returns the id of the first stored path that compares equal to the argument; the final
        // lookup is reached only if none does.
        for (Path key : path2Id.keySet()) {
            if (path.compareTo(key) == 0) return path2Id.get(key);
        }
        return path2Id.get(path);
    }

    @Override
    public int addPath(Path path) throws Exception {
        // A null or invalid path gets 0, which no stored path has, because ids start at 1.
        if (path == null || !path.isValid()) return 0;
        // An already stored path keeps its id and nothing is rebuilt.
        if (containsPath(path)) return getPathId(path);
        path2Id.put(path, id);
        id2Path.put(id, path);
        id++;
        // Counts every node slot, so removal must decrement the same way to keep
        // getDistinctNodeCount right.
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
        for (int i = 0; i < path.size(); i++) {
            // num is the count before the decrement. When it was 1, the station's last slot is
            // gone and its key is dropped, so no zero counts remain.
            int num = disNodes.get(path.getNode(i));
            disNodes.put(path.getNode(i), num - 1);
            if (num == 1) {
                disNodes.remove(path.getNode(i));
            }
        }
        // Removes by the stored Path object, so the key that was put in is the one taken out.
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
        // Stations that appear in at least one stored path.
        return disNodes.size();
    }

    public int getNode(int node) {
        // Unboxing throws NullPointerException for an unknown station, so callers check
        // containsNode first.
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
        // A distance of -1 in lenGraph means the target was not reached; a station reaches itself
        // at 0.
        if (lenGraph.getcache(fromNodeId, toNodeId) != -1) return true;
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
        // Equal endpoints return 0 only after the checks, so an unknown id still throws first.
        if (fromNodeId == toNodeId) return 0;
        return lenGraph.getcache(fromNodeId, toNodeId);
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
        if (fromNodeId == toNodeId) return 0;
        // Hops cost 1 and each change of path costs 2.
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
        // Hops cost 0 and each change costs 1, so the distance is the number of changes.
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
        // Hops weigh the larger endpoint value; changes weigh 32.
        return unpleasantGraph.getcache(fromNodeId, toNodeId);
    }

    @Override
    public int getConnectedBlockCount() {
        // Stays cached in lenGraph until the next add or remove clears it.
        return lenGraph.getBlock();
    }

    public boolean containsPathSequence(Path[] pseq) {
        // An empty sequence counts as not contained.
        if (pseq.length == 0) return false;
        for (Path path : pseq) {
            if (!containsPath(path)) return false;
        }
        return true;
    }

    public boolean
    isConnectedInPathSequence(Path[] pseq, int fromNodeId, int toNodeId)
        throws NodeIdNotFoundException, PathNotFoundException {
        for (Path path : pseq) {
            if (!containsPath(path)) throw new PathNotFoundException(path);
        }
        if (!containsNode(fromNodeId)) {
            throw new NodeIdNotFoundException(fromNodeId);
        }
        if (!containsNode(toNodeId)) {
            throw new NodeIdNotFoundException(toNodeId);
        }
        // With an empty sequence the ride reaches only fromNodeId itself, so only equal endpoints
        // are connected.
        return rideCost(pseq, fromNodeId, toNodeId, true) != -1;
    }

    public int getTicketPrice(Path[] pseq, int fromNodeId, int toNodeId) {
        // Does no checks; returns -1 when the sequence cannot carry the ride.
        return rideCost(pseq, fromNodeId, toNodeId, true);
    }

    public int getUnpleasantValue(Path path, int[] idx) {
        int sum = 0;
        // Adds the value of each leg between consecutive indices; fewer than two indices give 0.
        for (int i = 1; i < idx.length; i++) {
            sum += getUnpleasantValue(path, idx[i - 1], idx[i]);
        }
        return sum;
    }

    @Override
    public int getUnpleasantValue(Path path, int fromIndex, int toIndex) {
        int sum = 0;
        // Index order does not matter. Example: values 1, 4, 2 at indices 0, 1, 2, with indices 0
        // and 2, give max(1,4) + max(4,2) = 8.
        for (int i = Math.min(fromIndex, toIndex); i < Math.max(fromIndex, toIndex); i++) {
            sum += Math.max(path.getUnpleasantValue(path.getNode(i)),
                    path.getUnpleasantValue(path.getNode(i + 1)));
        }
        return sum;
    }

    public int getUnpleasantValue(Path[] pseq, int fromNodeId, int toNodeId) {
        return rideCost(pseq, fromNodeId, toNodeId, false);
    }

    /**
     * Least cost of boarding pseq[0] at fromNodeId, riding each path in turn and changing to the
     * next at a shared station, and leaving the last at toNodeId: ticket price when ticket is set,
     * else unpleasant value. -1 when there is no such ride.
     */
    private int rideCost(Path[] pseq, int fromNodeId, int toNodeId, boolean ticket) {
        // Maps each station to the least cost found so far of reaching it with the paths ridden up
        // to now.
        HashMap<Integer, Integer> cost = new HashMap<>();
        cost.put(fromNodeId, 0);
        for (int k = 0; k < pseq.length; k++) {
            Path path = pseq[k];
            HashMap<Integer, Integer> onPath = new HashMap<>();
            for (int i = 0; i < path.size(); i++) {
                Integer c = cost.get(path.getNode(i));
                // Only stations already reached carry over. Boarding the first path is free; any
                // later one adds the change cost, 2 or 32.
                if (c != null) onPath.put(path.getNode(i), k == 0 ? c : c + (ticket ? 2 : 32));
            }
            // any of the path's own hops may be taken, so relax them until nothing improves
            boolean changed = true;
            while (changed) {
                changed = false;
                for (int i = 1; i < path.size(); i++) {
                    // A ticket hop costs 1; an unpleasant hop costs the larger endpoint value.
                    int w = ticket ? 1 : getUnpleasantValue(path, i - 1, i);
                    changed |= relaxHop(onPath, path.getNode(i - 1), path.getNode(i), w);
                    changed |= relaxHop(onPath, path.getNode(i), path.getNode(i - 1), w);
                }
            }
            // Stations off this path are dropped, so the next path must share a station with it.
            // Example (ticket): riding A-B-C then C-D from A, C costs 2, boarding the second path
            // makes it 4, and D costs 5.
            cost = onPath;
        }
        Integer c = cost.get(toNodeId);
        return c == null ? -1 : c;
    }

    /**
     * Lowers or sets the cost of to through from. Returns false when from is unreached or to
     * already costs no more, so the pass loop stops once nothing changes.
     */
    private boolean relaxHop(HashMap<Integer, Integer> cost, int from, int to, int weight) {
        Integer c = cost.get(from);
        if (c == null || cost.containsKey(to) && cost.get(to) <= c + weight) return false;
        cost.put(to, c + weight);
        return true;
    }
}
