/*
 * Tests MyRailwaySystem on a four-path network that setUp rebuilds before each test, so removals
 * in one test never reach another. Some tests pin the bookkeeping of ids, counts and membership.
 * Others check a query's value, traced by hand over the network, or the exception type raised for
 * a missing station, path or id. The route methods are given sequences made of new MyPath objects
 * that are only equal to the stored ones.
 */
import com.oocourse.specs3.models.NodeIdNotFoundException;
import com.oocourse.specs3.models.NodeNotConnectedException;
import com.oocourse.specs3.models.Path;
import com.oocourse.specs3.models.PathIdNotFoundException;
import com.oocourse.specs3.models.PathNotFoundException;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Network: a = 1 2 3 4, b = 4 7 8, c = 3 9 8 and the one-node path 20.
 */
public class MyRailwaySystemTest {
    private MyRailwaySystem rs;
    /**
     * addPath chooses the ids, so the tests compare against these saved values and not against
     * fixed numbers.
     */
    private int idA;
    private int idC;
    private int id20;

    @Before
    public void setUp() throws Exception {
        rs = new MyRailwaySystem();
        idA = rs.addPath(new MyPath(1, 2, 3, 4));
        rs.addPath(new MyPath(4, 7, 8));
        idC = rs.addPath(new MyPath(3, 9, 8));
        id20 = rs.addPath(new MyPath(20));
    }

    @Test
    public void pathBookkeeping() throws Exception {
        // Adding an equal path again returns the existing id and leaves the size at 4. An empty
        // path is invalid, so it gets 0 and is not stored.
        assertEquals(idA, rs.addPath(new MyPath(1, 2, 3, 4)));
        assertEquals(0, rs.addPath(new MyPath()));
        assertEquals(4, rs.size());
        // The stations are 1, 2, 3, 4, 7, 8, 9 and 20; stations 3, 4 and 8 lie on two paths each
        // but count once.
        assertEquals(8, rs.getDistinctNodeCount());
        assertTrue(rs.containsPath(new MyPath(3, 9, 8)));
        assertTrue(rs.containsPathId(idC));
        assertEquals(new MyPath(3, 9, 8), rs.getPathById(idC));
        assertEquals(idC, rs.getPathId(new MyPath(3, 9, 8)));
        assertEquals(idC, rs.removePath(new MyPath(3, 9, 8)));
        rs.removePathById(id20);
        assertEquals(2, rs.size());
        // Dropping c and 20 leaves stations 1, 2, 3, 4, 7 and 8, because no remaining path holds 9
        // or 20.
        assertEquals(6, rs.getDistinctNodeCount());
        assertFalse(rs.containsPath(new MyPath(3, 9, 8)));
        assertFalse(rs.containsPathId(id20));
    }

    @Test(expected = PathNotFoundException.class)
    public void removeMissingPath() throws Exception {
        rs.removePath(new MyPath(5, 6));
    }

    @Test(expected = PathIdNotFoundException.class)
    public void removeMissingPathId() throws Exception {
        // 0 is the value addPath gives for an invalid path, and here it names no stored path.
        rs.removePathById(0);
    }

    @Test
    public void stationsAndTracks() {
        assertTrue(rs.containsNode(9));
        assertFalse(rs.containsNode(5));
        assertTrue(rs.containsEdge(3, 9));
        assertTrue(rs.containsEdge(9, 3));
        // Edges join only consecutive stations and work in both directions. Stations 1 and 3 are
        // both on a but are not adjacent.
        assertFalse(rs.containsEdge(1, 3));
    }

    @Test
    public void connectivity() throws Exception {
        assertTrue(rs.isConnected(1, 8));
        // Station 20 exists, but its one-node path has no edges, so it stands alone. A station
        // that is missing throws instead, as the next test shows.
        assertFalse(rs.isConnected(1, 20));
    }

    @Test(expected = NodeIdNotFoundException.class)
    public void connectivityOfMissingStation() throws Exception {
        rs.isConnected(1, 5);
    }

    @Test
    public void shortestLength() throws Exception {
        // The route 1-2-3-9-8 has 4 edges and beats 1-2-3-4-7-8 with 5; the length from a station
        // to itself is 0.
        assertEquals(4, rs.getShortestPathLength(1, 8));
        assertEquals(0, rs.getShortestPathLength(20, 20));
    }

    @Test(expected = NodeNotConnectedException.class)
    public void shortestLengthNotConnected() throws Exception {
        rs.getShortestPathLength(1, 20);
    }

    @Test
    public void leastTicketPrice() throws Exception {
        // The price is 6: 4 edges over a then c, plus 2 for the one change.
        assertEquals(6, rs.getLeastTicketPrice(1, 8));
    }

    @Test
    public void leastTransferCount() throws Exception {
        assertEquals(1, rs.getLeastTransferCount(1, 8));
        // Getting from 7 to 9 needs b and then c, which meet at 8, so there is one change.
        assertEquals(1, rs.getLeastTransferCount(7, 9));
    }

    @Test
    public void leastUnpleasantValue() throws Exception {
        // 624 = 16 + 64 + 256 + 256 for edges 1-2, 2-3, 3-9 and 9-8 (the larger end value of each
        // edge), plus 32 for the change. 544 = 256 for 4-3, plus 32, plus 256 for 3-9.
        assertEquals(624, rs.getLeastUnpleasantValue(1, 8));
        assertEquals(544, rs.getLeastUnpleasantValue(4, 9));
    }

    @Test
    public void connectedBlocksFollowRemoval() throws Exception {
        // The two blocks are {1, 2, 3, 4, 7, 8, 9} and {20}. Once c is removed, 1 to 8 has to run
        // through b: 5 edges, and a price of 5 + 2 = 7.
        assertEquals(2, rs.getConnectedBlockCount());
        rs.removePath(new MyPath(3, 9, 8));
        rs.removePathById(id20);
        assertEquals(1, rs.getConnectedBlockCount());
        assertEquals(5, rs.getShortestPathLength(1, 8));
        assertEquals(7, rs.getLeastTicketPrice(1, 8));
    }

    @Test
    public void pathId99KeepsItsStations() throws Exception {
        MyRailwaySystem fresh = new MyRailwaySystem();
        int pid;
        // Adds and removes 5 6 until an id of 98 or more comes back. The next add is then expected
        // to get 99, so removed ids are not handed out again.
        do {
            pid = fresh.addPath(new MyPath(5, 6));
            fresh.removePathById(pid);
        } while (pid < 98);
        assertEquals(99, fresh.addPath(new MyPath(8, 30, 1)));
        // Stations 1 and 30 lie on the single path 8 30 1, so no change is needed. Going from 1 to
        // 8 is 2 edges with no transfer.
        assertEquals(0, fresh.getLeastTransferCount(1, 30));
        assertEquals(2, fresh.getLeastTicketPrice(1, 8));
    }

    @Test
    public void routeCosts() throws Exception {
        Path a = new MyPath(1, 2, 3, 4);
        Path b = new MyPath(4, 7, 8);
        Path c = new MyPath(3, 9, 8);
        // Indices 0 to 3 on a are stations 1 to 4, costing 336 in either direction. The array {0,
        // 3, 1} adds the trip from 4 back to 2 (256 + 64), giving 656, with no change charge
        // inside one path.
        assertEquals(336, rs.getUnpleasantValue(a, 0, 3));
        assertEquals(336, rs.getUnpleasantValue(a, 3, 0));
        assertEquals(656, rs.getUnpleasantValue(a, new int[] {0, 3, 1}));
        assertTrue(rs.containsPathSequence(new Path[] {a, c}));
        assertFalse(rs.containsPathSequence(new Path[] {a, new MyPath(5, 6)}));
        // A sequence is ridden in order, and each path may be ridden either way. So 1 to 8 over a
        // then c works, 8 to 1 does not, and b then a carries 7 through 4 to 1.
        assertTrue(rs.isConnectedInPathSequence(new Path[] {a, c}, 1, 8));
        assertFalse(rs.isConnectedInPathSequence(new Path[] {a, c}, 8, 1));
        assertTrue(rs.isConnectedInPathSequence(new Path[] {b, a}, 7, 1));
        assertEquals(6, rs.getTicketPrice(new Path[] {a, c}, 1, 8));
        assertEquals(7, rs.getTicketPrice(new Path[] {a, b}, 1, 8));
        // With c before a, station 1 cannot reach 8 in that order, and the result is -1, not an
        // exception.
        assertEquals(-1, rs.getTicketPrice(new Path[] {c, a}, 1, 8));
        assertEquals(624, rs.getUnpleasantValue(new Path[] {a, c}, 1, 8));
        // 688 = 336 for 1 to 4 on a, plus 32 for the change, plus 256 for 4-7 and 64 for 7-8.
        assertEquals(688, rs.getUnpleasantValue(new Path[] {a, b}, 1, 8));
        // Station 1 appears twice in 1 2 3 1 5, and the price of 1 is the single edge from the
        // second 1 to 5.
        assertEquals(1, rs.getTicketPrice(new Path[] {new MyPath(1, 2, 3, 1, 5)}, 1, 5));
    }

    @Test(expected = PathNotFoundException.class)
    public void routeOverMissingPath() throws Exception {
        // A path that is not stored throws PathNotFoundException even when its stations exist; the
        // next test shows that an unknown start station throws NodeIdNotFoundException.
        rs.isConnectedInPathSequence(new Path[] {new MyPath(5, 6)}, 1, 8);
    }

    @Test(expected = NodeIdNotFoundException.class)
    public void routeFromMissingStation() throws Exception {
        rs.isConnectedInPathSequence(new Path[] {new MyPath(1, 2, 3, 4)}, 5, 1);
    }
}
