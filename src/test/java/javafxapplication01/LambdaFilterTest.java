/*
 * Drives the lambda levels through their filter rows: each test loads a level, records where every
 * collectable sits, then sets combo box values one at a time. After each step it checks that just
 * the matching collectables have moved by the expected amount and that the rest still sit at their
 * start places. Positions are read back through places and compared by assertMoved or
 * assertShifted within 0.01, always against the start map taken right after load. load has to come
 * first in each test, because row, places and strike all read the level it builds. Two further
 * tests press the ball and step the engine, checking its turn and the win or loss from striking
 * collectables.
 */
package javafxapplication01;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oracle.stcurr.javafundamentalsengine.engine.Direction;
import com.oracle.stcurr.javafundamentalsengine.engine.GameStatus;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;

import org.junit.jupiter.api.Test;

/**
 * The lambda levels' filter rows, chosen through their combo boxes in levels loaded as the level
 * select screen loads them.
 */
class LambdaFilterTest {

    /**
     * Unloads any level an earlier test left open before setting the type and clicking the level
     * button, so the returned list, copied into a fresh ArrayList, holds only this level's
     * collectables.
     */
    private static List<LambdaCollectable> load(String level) throws Exception {
        GameFx.start();
        return GameFx.call(() -> {
            if (Level.game != null) {
                Level.unloadLevel();
            }
            Level.setLevelType(UIButtonEnum.LAMBDALEVEL);
            UIButtonActionsEnum.LAMBDALEVEL.onClick(level);
            // Gives the boxes their skins, as the first frame would; only a skinned box fires its
            // action when its value is set.
            JavaPuzzleBall.root.applyCss();
            return new ArrayList<>(LambdaCollectable.getObjectList());
        });
    }

    /**
     * Index 0 is the level's first filter row; a second row is read only in level 07, which has
     * one.
     */
    private static LambdaFilterUI row(int i) throws Exception {
        return GameFx.call(() -> LambdaFilterUI.getFilterUIList().get(i));
    }

    /**
     * Each call sets a single box, so every choose is one step a player could take; the box must
     * already be skinned by load for its action to fire.
     */
    private static void choose(ComboBox box, String item) throws Exception {
        GameFx.run(() -> box.setValue(item));
    }

    /**
     * Keys x and y by the collectable object itself, so snapshots taken at different moments can
     * be compared entry by entry; the one taken right after load is the reset state every
     * assertion measures from.
     */
    private static Map<LambdaCollectable, double[]> places(List<LambdaCollectable> all) throws Exception {
        return GameFx.call(() -> {
            Map<LambdaCollectable, double[]> map = new HashMap<>();
            all.forEach(o -> map.put(o, new double[] {o.getX(), o.getY()}));
            return map;
        });
    }

    /**
     * Filters the same list the level returned, so set membership is checked against the very
     * objects the game moves.
     */
    private static Set<LambdaCollectable> matching(List<LambdaCollectable> all, Predicate<LambdaCollectable> p) {
        return all.stream().filter(p).collect(Collectors.toSet());
    }

    /** Those in moved are shifted by (dx, dy) from their start places, the rest sit at theirs. */
    private static void assertMoved(List<LambdaCollectable> all, Map<LambdaCollectable, double[]> start,
            Set<LambdaCollectable> moved, double dx, double dy) throws Exception {
        // Example: with dx 60 and dy 0, a moved collectable starting at (100, 200) must now be at
        // (160, 200), and every other one must still be at its start.
        assertShifted(all, start, o -> moved.contains(o) ? new double[] {dx, dy} : new double[] {0, 0});
    }

    /**
     * Takes a fresh snapshot and, for each collectable, requires start plus its shift to equal the
     * current place on both axes; the color in the message tells which one failed.
     */
    private static void assertShifted(List<LambdaCollectable> all, Map<LambdaCollectable, double[]> start,
            Function<LambdaCollectable, double[]> shift) throws Exception {
        Map<LambdaCollectable, double[]> now = places(all);
        for (LambdaCollectable o : all) {
            assertEquals(start.get(o)[0] + shift.apply(o)[0], now.get(o)[0], 0.01, "x of " + o.getColor());
            assertEquals(start.get(o)[1] + shift.apply(o)[1], now.get(o)[1], 0.01, "y of " + o.getColor());
        }
    }

    /**
     * Level 04's first row: with property and value chosen but no method, nothing moves. A method
     * moves the blue ones 60 units in its direction. A second method replaces the first rather
     * than adding to it, since the expected shift becomes (60, 0), not (60, -60).
     */
    @Test
    void aRowMovesTheMatchingCollectablesFromTheirResetPlaces() throws Exception {
        List<LambdaCollectable> all = load("04");
        Map<LambdaCollectable, double[]> start = places(all);
        Set<LambdaCollectable> blue = matching(all, o -> o.getColor() == Color.BLUE);
        LambdaFilterUI row = row(0);

        choose(row.propertyComboBox, "b.getColor()");
        choose(row.valueComboBox, "Color.BLUE");
        assertMoved(all, start, blue, 0, 0);
        choose(row.methodComboBox, "b.shiftNorth()");
        assertMoved(all, start, blue, 0, -60);
        choose(row.methodComboBox, "b.shiftEast()");
        assertMoved(all, start, blue, 60, 0);

        // A new property empties the value, which leaves the condition half chosen: nothing moves.
        choose(row.propertyComboBox, "b.getNum()");
        assertMoved(all, start, blue, 0, 0);
        // The value is the first collectable's own number, so at least one collectable matches;
        // shiftEast, chosen earlier, stays selected and moves the matches 60 to the right.
        int n = all.get(0).getLambdaNumber();
        choose(row.valueComboBox, "" + n);
        assertMoved(all, start, matching(all, o -> o.getLambdaNumber() == n), 60, 0);
    }

    /**
     * Level 07: the second row is filled in first, yet the first row's setShape still runs before
     * the second row's shiftSouth. The blue collectables therefore become stars and go south
     * together with the collectables that were stars from the start.
     */
    @Test
    void rowsRunInOrderEachTimeFromTheResetState() throws Exception {
        List<LambdaCollectable> all = load("07");
        Map<LambdaCollectable, double[]> start = places(all);
        Set<LambdaCollectable> blue = matching(all, o -> o.getColor() == Color.BLUE);
        Set<LambdaCollectable> star = matching(all, o -> o.getLambdaShape().contains("STAR"));
        Set<LambdaCollectable> blueOrStar = matching(all, o -> blue.contains(o) || star.contains(o));
        LambdaFilterUI first = row(0);
        LambdaFilterUI second = row(1);

        choose(second.propertyComboBox, "b.getShape()");
        choose(second.valueComboBox, "Shape.STAR");
        choose(second.methodComboBox, "b.shiftSouth()");
        choose(first.propertyComboBox, "b.getColor()");
        choose(first.valueComboBox, "Color.BLUE");
        choose(first.methodComboBox, "b.setShape(Shape.STAR)");
        assertMoved(all, start, blueOrStar, 0, 60);

        // The blue ones get their own shapes back before the rows run again.
        choose(first.methodComboBox, "b.shiftWest()");
        // Now only collectables that were stars at load go south, and the blue ones go west; a
        // blue star moves (-60, 60) and a blue non-star moves (-60, 0).
        assertShifted(all, start, o -> new double[] {blue.contains(o) ? -60 : 0, star.contains(o) ? 60 : 0});
    }

    /**
     * Level 09's row is a for-each block with two method boxes: with no condition chosen, both
     * methods act on every collectable, giving (60, -60). Adding a red condition narrows both
     * methods to the red ones.
     */
    @Test
    void theOtherRowsActOnTheirOwnMatches() throws Exception {
        List<LambdaCollectable> all = load("09");
        Map<LambdaCollectable, double[]> start = places(all);
        LambdaFilterUIForEachBlock block = (LambdaFilterUIForEachBlock) row(0);
        choose(block.methodComboBox, "b.shiftNorth()");
        choose(block.methodComboBox02, "b.shiftEast()");
        assertMoved(all, start, matching(all, o -> true), 60, -60);
        choose(block.propertyComboBox, "b.getColor()");
        choose(block.valueComboBox, "Color.RED");
        assertMoved(all, start, matching(all, o -> o.getColor() == Color.RED), 60, -60);

        // Level 11's row joins its two conditions with or, so a collectable that is blue or a
        // rectangle moves south.
        all = load("11");
        start = places(all);
        LambdaFilterUIOr or = (LambdaFilterUIOr) row(0);
        choose(or.propertyComboBox, "b.getColor()");
        choose(or.valueComboBox, "Color.BLUE");
        choose(or.propertyComboBox02, "b.getShape()");
        choose(or.valueComboBox02, "Shape.RECT");
        choose(or.methodComboBox, "b.shiftSouth()");
        assertMoved(all, start, matching(all, o -> o.getColor() == Color.BLUE
                || o.getLambdaShape().contains("RECT")), 0, 60);

        // In level 13's two-filter row, the expected set is rectangles that are not red, so a red
        // rectangle must stay where it is.
        all = load("13");
        start = places(all);
        LambdaFilterUITwoFilters two = (LambdaFilterUITwoFilters) row(0);
        choose(two.propertyComboBox, "b.getShape()");
        choose(two.valueComboBox, "Shape.RECT");
        choose(two.propertyComboBox02, "b.getColor()");
        choose(two.valueComboBox02, "Color.RED");
        choose(two.methodComboBox, "b.shiftWest()");
        assertMoved(all, start, matching(all, o -> o.getLambdaShape().contains("RECT")
                && o.getColor() != Color.RED), -60, 0);
    }

    /**
     * The press before play must leave the ball heading east even though the direction row says N;
     * only the press after togglePlay turns it north, and stop ends play inside the same call.
     */
    @Test
    void clickingTheBladeBallDuringPlayTurnsItTheWayTheDirectionRowSays() throws Exception {
        load("01");
        choose(GameFx.call(() -> LambdaDirectionUI.getSingletonLambdaDirectionUI().getDirectionComboBox()), "Dir.N");
        GameFx.run(() -> {
            Node ball = Ball.getSingletonBall().getImageView();
            Event.fireEvent(ball, new MouseEvent(MouseEvent.MOUSE_PRESSED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                    false, false, false, false, true, false, false, false, false, false, null));
            assertEquals(Direction.E, Level.game.getBall().getDirection(), "before play");
            UIPlayButton.togglePlay();
            Event.fireEvent(ball, new MouseEvent(MouseEvent.MOUSE_PRESSED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                    false, false, false, false, true, false, false, false, false, false, null));
            assertEquals(Direction.N, Level.game.getBall().getDirection(), "during play");
            UIPlayButton.stop();
        });
    }

    /** Sets the blade ball just west of the collectable, heading east, and steps until it strikes. */
    private static GameStatus strike(LambdaCollectable lc) throws Exception {
        // Starts 30 units west of the centre and steps at most five times, stopping early once the
        // status leaves RUNNING or the collectable is destroyed; if five steps are not enough, the
        // assertion fails.
        return GameFx.call(() -> {
            Level.game.getBall().setLocation(new Point2D.Double(lc.getCenterX() - 30, lc.getCenterY()));
            Level.game.getBall().setDirection(Direction.E);
            GameStatus status = GameStatus.RUNNING;
            for (int i = 0; i < 5 && status == GameStatus.RUNNING && !lc.getIsDestroyed(); i++) {
                status = Level.game.step();
            }
            assertTrue(lc.getIsDestroyed());
            return status;
        });
    }

    /**
     * With the row shifting the blue ones east, striking a red one returns GAME_OVER, yet the
     * later strikes still step the game: each blue but the last returns RUNNING, and the last one
     * returns COMPLETE.
     */
    @Test
    void theBladeBallWinsOnEveryBlueAndLosesOnARed() throws Exception {
        List<LambdaCollectable> all = load("04");
        LambdaFilterUI row = row(0);
        choose(row.propertyComboBox, "b.getColor()");
        choose(row.valueComboBox, "Color.BLUE");
        choose(row.methodComboBox, "b.shiftEast()");
        List<LambdaCollectable> blue = all.stream().filter(o -> o.getColor() == Color.BLUE).collect(Collectors.toList());
        LambdaCollectable red = all.stream().filter(o -> o.getColor() == Color.RED).findFirst().get();

        assertEquals(GameStatus.GAME_OVER, strike(red));
        for (int i = 0; i < blue.size() - 1; i++) {
            assertEquals(GameStatus.RUNNING, strike(blue.get(i)));
        }
        assertEquals(GameStatus.COMPLETE, strike(blue.get(blue.size() - 1)));

        // Leaves through the win screen's Level Select once it has faded in.
        Thread.sleep(700);
        GameFx.run(() -> UIButtonActionsEnum.QUITWIN.onClick(null));
    }
}
