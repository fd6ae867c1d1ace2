/*
 * Stores a weighted directed graph as adjacency lists and computes single-source distances with a
 * lazy-deletion Dijkstra, caching one row per source station. clear() must run before any add(),
 * because it creates the adjacency lists; it also empties the cache and the block count. When
 * isReal is set, vertices are station-level ids; otherwise they are per-path copies of stations,
 * which each row folds back into one distance per station. Queries go through getcache(), which
 * runs dijkstra() only the first time a source is asked for after a clear().
 */
import java.util.ArrayList;
import java.util.HashMap;
import java.util.PriorityQueue;
import java.util.Queue;

public class GraphInstance {
    /**
     * Bounds the number of distinct stations: it sizes cache, hascache and vis, which are all
     * indexed by station-level id.
     */
    private final int maxStations = 120;
    /**
     * clear() creates this many adjacency lists, so every vertex id must stay below it.
     */
    private final int range = 4000;
    private final int constPath = 0; // path ids start at 1
    private ArrayList<ArrayList<EdgeClass>> nodes = new ArrayList<>();
    /**
     * Indexed by the station-level id (key with path id constPath), so at most maxStations
     * distinct stations fit.
     */
    private int[][] cache = new int[maxStations][maxStations];
    private boolean[] hascache = new boolean[maxStations];
    /**
     * Scratch distances for one run, indexed by vertex id; -1 marks a vertex not yet reached.
     */
    private int[] dist = new int[range + 2000];
    private HashMap<Integer, ArrayList<NodeClass>> hashNode;
    private HashMap<NodeClass, Integer> nodeHash;
    private HashMap<Integer, Integer> nodeSet = new HashMap<>();
    /**
     * Cached count of connected components; -1 means it has not been computed since the last
     * clear().
     */
    private int blockNum = -1;
    /**
     * True: vertices are station-level ids and a source is one vertex. False: vertices are
     * per-path copies and a source seeds every copy.
     */
    private boolean isReal;
    private boolean[] vis = new boolean[maxStations];

    /**
     * The maps are the caller's own objects held by reference, so entries the caller adds later
     * are visible here.
     */
    GraphInstance(HashMap<Integer, ArrayList<NodeClass>> hash,
                  HashMap<NodeClass, Integer> node,
                  HashMap<Integer, Integer> set, boolean is) {
        isReal = is;
        hashNode = hash;
        nodeHash = node;
        nodeSet = set;
    }

    public int size(int x) { return nodes.get(x).size(); }

    public void add(int x, int y, int weight) {
        ArrayList<EdgeClass> node = nodes.get(x);
        node.add(new EdgeClass(x, y, weight));
    }

    public void clear() {
        nodes.clear();
        nodes = new ArrayList<>();
        for (int i = 0; i < maxStations; i++) {
            hascache[i] = false;
            for (int j = 0; j < maxStations; j++) {
                cache[i][j] = -1;
            }
        }
        for (int i = 0; i < range; i++) {
            nodes.add(new ArrayList<>());
        }
        blockNum = -1;
    }

    public ArrayList<EdgeClass> nextList(int x) { return nodes.get(x); }

    public int nextList(int x, int y) { return nodes.get(x).get(y).getTo(); }

    public int nextWeight(int x, int y) { return nodes.get(x).get(y).getWeight(); }

    public boolean getHascache(int x) {
        int xx = nodeHash.get(new NodeClass(x, constPath));
        return hascache[xx];
    }

    /**
     * Returns the distance from station x to station y, or -1 when y is unreachable. Unboxing
     * throws NullPointerException if either station is unknown.
     */
    public int getcache(int x, int y) {
        int xx = nodeHash.get(new NodeClass(x, constPath));
        int yy = nodeHash.get(new NodeClass(y, constPath));
        if (!hascache[xx]) {
            dijkstra(x);
            hascache[xx] = true;
        }
        return cache[xx][yy];
    }

    private boolean relax() {
        return false;
    }

    public void dijkstra(int x) {
        ArrayList<Integer> vexList = new ArrayList<>();
        int nodenum = nodeHash.size();
        boolean visit[] = new boolean[range];
        Queue<EdgeClass> que = new PriorityQueue<>();
        // nodeHash holds both key kinds, so its size covers every id in either numbering.
        for (int i = 0; i < nodenum; i++) dist[i] = -1;
        if (!isReal) {
            // start from every per-path copy of the station
            ArrayList<NodeClass> list = hashNode.get(x);
            // For a station on paths 1 and 3, both copies start at 0, so boarding either path is
            // free.
            for (int i = 0; i < list.size(); i++) {
                vexList.add(nodeHash.get(list.get(i)));
            }
            for (int i = 0; i < vexList.size(); i++) {
                que.add(new EdgeClass(vexList.get(i), 0));
                dist[vexList.get(i)] = 0;
            }
        } else {
            int vertex = nodeHash.get(new NodeClass(x, constPath));
            dist[vertex] = 0;
            que.add(new EdgeClass(vertex, 0));
        }
        while (!que.isEmpty()) {
            EdgeClass now = que.poll();
            int to = now.getTo();
            // Skips settled vertices and stale entries whose recorded distance exceeds the current
            // best.
            if (visit[to] || dist[to] < now.getWeight()) continue;
            visit[to] = true;
            for (int i = 0; i < size(to); i++) {
                int next = nextList(to, i);
                int w = nextWeight(to, i);
                // A dist of -1 never passes the greater-than test, so the -1 clause is what gives
                // an unreached vertex its first distance.
                if (!visit[next] && (dist[next] > dist[to] + w || dist[next] == -1)) {
                    dist[next] = dist[to] + w;
                    que.add(new EdgeClass(next, dist[next]));
                }
            }
        }
        int xx = nodeHash.get(new NodeClass(x, constPath));
        if (isReal) {
            // Station-level ids run from 0 with no gaps, one per nodeSet entry, so this fills
            // exactly the station columns.
            for (int i = 0; i < nodeSet.size(); i++) {
                cache[xx][i] = dist[i];
            }
        } else {
            // keep the smallest distance over all per-path copies of each station
            for (int nid : nodeSet.keySet()) {
                ArrayList<NodeClass> l = hashNode.get(nid);
                int id = nodeHash.get(new NodeClass(nid, constPath));
                cache[xx][id] = -1;
                for (int i = 0; i < l.size(); i++) {
                    int ver = nodeHash.get(l.get(i));
                    // Each entry starts at -1, so the first copy's distance is taken and any
                    // smaller value replaces it.
                    if (cache[xx][id] == -1 || cache[xx][id] > dist[ver])
                        cache[xx][id] = dist[ver];
                }
            }
        }
    }

    /**
     * Recursively marks in vis every vertex reachable from id; the caller marks id itself first.
     */
    public void dfs(int id) {
        ArrayList<EdgeClass> list = nextList(id);
        for (int i = 0; i < list.size(); i++) {
            if (!vis[list.get(i).getTo()]) {
                vis[list.get(i).getTo()] = true;
                dfs(list.get(i).getTo());
            }
        }
    }

    /**
     * Each station not yet marked starts a new dfs and adds one component. Vertices are taken as
     * station-level ids.
     */
    public int getBlock() {
        if (blockNum != -1) return blockNum;
        for (int i = 0; i < maxStations; i++) {
            vis[i] = false;
        }
        blockNum = 0;
        for (int nid : nodeSet.keySet()) {
            int id = nodeHash.get(new NodeClass(nid, constPath));
            if (!vis[id]) {
                blockNum++;
                vis[id] = true;
                dfs(id);
            }
        }
        return blockNum;
    }
}
