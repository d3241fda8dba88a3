package com.oracle.stcurr.javafundamentalsengine.engine;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class EngineRulesTest {

    /**
     * One axis of a diagonal step of 10: about 7.071.
     */
    private static final double D = Math.sqrt(0.5) * 10;

    /**
     * A debugger that records each call by name with its first argument.
     */
    private static GameDebugger recorder(List<String> calls) {
        return (GameDebugger) Proxy.newProxyInstance(GameDebugger.class.getClassLoader(), new Class<?>[] {GameDebugger.class},
                (proxy, method, args) -> {
                    // args is null for a method without parameters, and then only the name is
                    // recorded.
                    calls.add(method.getName() + (args == null ? "" : " " + args[0]));
                    return null;
                });
    }

    /**
     * From (5, 5) at speed 10, the wall's orientation turns the heading and the ball goes one full
     * step on from the collision point.
     */
    @Test
    void stepBouncesOffEachWallOrientation() {
        // E.g. SE from (5, 5) meets y = 10 at (10, 10) and goes a full 10 NE, to (10 + D, 10 - D).
        // E meets y = x - 8 at (13, 5) and goes 10 S, to (13, 15).
        Object[][] rows = {
            // wall, heading, its orientation, heading after, location after
            {new Line2D.Double(0, 10, 20, 10), Direction.SE, Orientation.HORIZONTAL, Direction.NE, 10 + D, 10 - D},
            {new Line2D.Double(10, 0, 10, 20), Direction.SE, Orientation.VERTICAL, Direction.SW, 10 - D, 10 + D},
            {new Line2D.Double(0, 20, 20, 0), Direction.SE, Orientation.NORTHEAST, Direction.NW, 10 - D, 10 - D},
            {new Line2D.Double(8, 0, 28, 20), Direction.E, Orientation.NORTHWEST, Direction.S, 13d, 15d},
        };
        for (Object[] row : rows) {
            Game game = new Game();
            List<String> calls = new ArrayList<>();
            game.setDebugger(recorder(calls));
            game.addWall((Line2D) row[0]);
            game.getBall().setDirection((Direction) row[1]);
            game.getBall().setSpeed(10);
            assertEquals(GameStatus.RUNNING, game.step());
            // This checks that the wall really has the orientation the row names, so the bounce
            // tested is the intended one.
            assertEquals(row[2], Orientation.get((Line2D) row[0]));
            assertEquals(row[3], game.getBall().getDirection(), row[2].toString());
            assertEquals((double) row[4], game.getBall().getLocation().getX(), 1e-9, row[2].toString());
            assertEquals((double) row[5], game.getBall().getLocation().getY(), 1e-9, row[2].toString());
            assertTrue(calls.stream().anyMatch(call -> call.startsWith("wallCollide")), row[2].toString());
        }
    }

    /**
     * Every heading mirrors off each orientation's wall (a heading along the wall stays), and an
     * unknown orientation leaves it as it is.
     */
    @Test
    void bounceMirrorsEveryHeadingOffEachOrientation() {
        Orientation[] orientations = {Orientation.HORIZONTAL, Orientation.VERTICAL, Orientation.NORTHEAST, Orientation.NORTHWEST};
        // the wall's normal in screen coordinates, y down
        double[][] normals = {{0, 1}, {1, 0}, {D, D}, {D, -D}};
        for (int i = 0; i < orientations.length; i++) {
            double nx = normals[i][0] / Math.hypot(normals[i][0], normals[i][1]);
            double ny = normals[i][1] / Math.hypot(normals[i][0], normals[i][1]);
            for (Direction direction : Direction.values()) {
                // Mirror formula d - 2(d·n)n with unit normal n; a heading along the wall has dot
                // 0 and keeps its direction.
                double dot = direction.getX() * nx + direction.getY() * ny;
                Direction bounced = direction.bounce(orientations[i]);
                String row = direction + " off " + orientations[i] + " gave " + bounced;
                assertEquals(direction.getX() - 2 * dot * nx, bounced.getX(), 1e-9, row);
                assertEquals(direction.getY() - 2 * dot * ny, bounced.getY(), 1e-9, row);
                // UNKNOWN is checked for every heading, inside the loop.
                assertEquals(direction, direction.bounce(Orientation.UNKNOWN));
            }
        }
    }

    /**
     * A rotator strip hands the ball its behaviour without a bounce; the behaviour moves the ball
     * through the strip, then turns it and hands control back once it is out.
     */
    @Test
    void collisionHandsTheBallTheObjectsBehaviour() {
        Game game = new Game();
        game.addGameObject(new BallRotatorGameObject(new Rectangle2D.Double(10, 140, 10, 20)));
        game.getBall().setLocation(new Point2D.Double(5, 150));
        game.getBall().setSpeed(2);
        List<String> trace = new ArrayList<>();
        // The ball starts heading E. Across the strip (x 10 to 20) at 2 a step, it takes the
        // behaviour at 11, keeps E with no bounce, and at 21, out of the strip, turns NE and loses
        // the behaviour.
        for (int i = 0; i < 8; i++) {
            game.step();
            Ball ball = game.getBall();
            trace.add((int) ball.getLocation().getX() + " " + ball.getDirection() + (ball.getBehavior() != null ? " behaviour" : ""));
        }
        assertEquals(List.of("7 E", "9 E", "11 E behaviour", "13 E behaviour", "15 E behaviour", "17 E behaviour",
                "19 E behaviour", "21 NE"), trace);
    }

    /**
     * A step that ends exactly on a game object's wall bounces off the wall itself, as off a board
     * wall: one full step back from the wall, not from the middle of the path.
     */
    @Test
    void stepEndingOnAnObjectsWallBouncesFromTheWall() {
        Game game = new Game();
        game.addGameObject(new GameObject() {
            {
                walls.add(new Line2D.Double(0, 50, 100, 50));
            }

            @Override
            public GameObjectAction affect(Collision collision) {
                return new GameObjectAction(true, null);
            }
        });
        // 52.5 - 2.5 lands exactly on y = 50; the bounce must put the ball back at 52.5, heading
        // S.
        game.getBall().setLocation(new Point2D.Double(40, 52.5));
        game.getBall().setDirection(Direction.N);
        game.getBall().setSpeed(2.5);
        game.step();
        assertEquals(Direction.S, game.getBall().getDirection());
        assertEquals(new Point2D.Double(40, 52.5), game.getBall().getLocation());
    }

    /**
     * Leaving the board and reaching the goal are seen at the start of the next step; win() and
     * gameOver() called during a step end that same step. Each end is also heard as an event.
     */
    @Test
    void boardGoalWinAndGameOverEndTheGame() {
        // From (5, 5) at 10, heading W leaves the board in step 1. Heading E ends step 1 at (15,
        // 5), inside the goal. Both are reported in step 2; the runnable and the behaviour end
        // step 1 itself.
        List<Consumer<Game>> setups = List.of(
                game -> game.getBall().setDirection(Direction.W),
                game -> game.setGoal(new Rectangle2D.Double(10, 0, 10, 10)),
                game -> game.addRunnable(() -> {
                    game.win();
                    return true;
                }),
                game -> game.getBall().setBehavior((ball, g) -> {
                    g.gameOver();
                    return GameStatus.RUNNING;
                }));
        Object[][] expected = {
            // status, steps taken, last event
            {GameStatus.GAME_OVER, 2, "gameOver"},
            {GameStatus.COMPLETE, 2, "win"},
            {GameStatus.COMPLETE, 1, "win"},
            {GameStatus.GAME_OVER, 1, "gameOver"},
        };
        for (int i = 0; i < setups.size(); i++) {
            Game game = new Game();
            List<String> calls = new ArrayList<>();
            game.setDebugger(recorder(calls));
            game.getBall().setSpeed(10);
            setups.get(i).accept(game);
            GameStatus status = GameStatus.RUNNING;
            int steps = 0;
            // The cap of 5 steps stops a row that never ends.
            while (status == GameStatus.RUNNING && steps < 5) {
                status = game.step();
                steps++;
            }
            // Only the end events are kept, by name, in order; a row must show exactly one.
            List<String> ends = calls.stream().filter(call -> call.startsWith("win") || call.startsWith("gameOver"))
                    .map(call -> call.split(" ")[0]).collect(Collectors.toList());
            assertArrayEquals(expected[i], new Object[] {status, steps, String.join(",", ends)}, "row " + i);
        }
    }

    /**
     * A runnable and an effect that return false on their second run are dropped, and the debugger
     * control reports the runnable on, then off.
     */
    @Test
    void finishedRunnablesAndEffectsAreDropped() {
        Game game = new Game();
        List<String> calls = new ArrayList<>();
        game.setDebugger(recorder(calls));
        int[] runs = new int[2];
        // ++runs[0] < 2 is true on the first run and false on the second, so over four steps each
        // counter must stop at 2.
        GameRunnable runnable = () -> ++runs[0] < 2;
        SfxEngine sfxEngine = SfxEngine.defaultEngine();
        sfxEngine.addSfx(() -> ++runs[1] < 2);
        game.setSfxEngine(sfxEngine);
        game.addRunnable(runnable);
        for (int i = 0; i < 4; i++) {
            game.step();
        }
        assertArrayEquals(new int[] {2, 2}, runs);
        // The runnable's toString identifies it in both recorded calls.
        assertEquals(List.of("addRunnable " + runnable, "removedRunnable " + runnable),
                calls.stream().filter(call -> call.startsWith("addRunnable") || call.startsWith("removedRunnable"))
                        .collect(Collectors.toList()));
    }
}
