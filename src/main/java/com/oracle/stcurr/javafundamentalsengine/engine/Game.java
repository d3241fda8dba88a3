/*
 * Holds one level (board, goal, walls, game objects, ball and per-frame runnables) and advances it
 * by one frame on each call to step. step wraps the frame in debugger start and end hooks and
 * turns any exception into GAME_OVER. A frame checks, in order: a pending status requested through
 * gameOver() or win(), the ball leaving the board, the ball reaching the goal, the runnables, and
 * the sound engine. Only then does it move the ball, either through the ball's behavior or in a
 * straight line, resolving at most one wall hit and one object hit. Each event is sent through
 * trigger to every registered listener.
 */
package com.oracle.stcurr.javafundamentalsengine.engine;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class Game {

    private final List<GameListener> listeners = new ArrayList<>();
    /**
     * The trigger is an inner class, so it reads the live listeners list; listeners added later
     * also receive events.
     */
    private final GameListener trigger = new GameListenerTrigger();
    private final Ball ball = new Ball();
    private final List<Line2D> walls = new ArrayList<>();
    private final List<GameObject> gameObjects = new ArrayList<>();
    private Rectangle2D board = new Rectangle2D.Double(0, 0, 300, 300);
    /**
     * The default goal can never fire: the ball could only reach it from outside the board, and
     * doStep checks for leaving the board first.
     */
    private Rectangle2D goal = new Rectangle2D.Double(-60, -60, 30, 30); // Keep it outside the board
    /**
     * A HashSet, so runnables run in no fixed order, and adding the same instance twice keeps a
     * single entry.
     */
    private final Set<GameRunnable> runnables = new HashSet<>();
    /**
     * This is registered as the first listener in the constructor, so it sees every event before
     * the other listeners; setDebugger hands it the GameDebugger to use.
     */
    private final GameDeguggerControl debugger = new GameDeguggerControl();
    private SfxEngine sfxEngine;
    /**
     * The status requested by gameOver() or win(). It is read and cleared by checkOverride, so
     * each request ends the game only once.
     */
    private GameStatus overrideGameStatus = null;

    public Game() {
        listeners.add(debugger);
    }

    /**
     * Exceptions thrown while stepping, except those from listeners, which trigger catches, end up
     * in the catch below. In that case endStep is skipped and the game is reported over.
     */
    public GameStatus step() {
        try {
            debugger.startStep(ball, runnables);
            GameStatus status = checkDoStep();
            debugger.endStep(ball, runnables);
            return status;
        }
        catch (Exception ex) {
            debugger.exception(ex);
            ex.printStackTrace();
            return GameStatus.GAME_OVER;
        }
    }

    private GameStatus checkDoStep() {
        // The request is checked both before and after the frame. A gameOver() or win() called
        // during this frame by a behavior, runnable or listener therefore ends the game in this
        // same step, unless the frame has already ended it another way.
        GameStatus overrideStatus = checkOverride();
        if (overrideStatus != null) {
            return overrideStatus;
        }
        GameStatus status = doStep();
        if (status == GameStatus.RUNNING) {
            overrideStatus = checkOverride();
        }
        return overrideStatus != null ? overrideStatus : status;
    }

    private GameStatus checkOverride() {
        if (overrideGameStatus != null) {
            GameStatus status = overrideGameStatus;
            overrideGameStatus = null;
            switch (status) {
                case GAME_OVER:
                    // The location is cloned, so listeners get a fixed copy of the exit point that
                    // later moves will not change.
                    trigger.gameOver((Point2D) ball.getLocation().clone());
                    return GameStatus.GAME_OVER;
                case COMPLETE:
                    trigger.win((Point2D) ball.getLocation().clone());
                    return GameStatus.COMPLETE;
            }
        }
        return null;
    }

    private GameStatus doStep() {
        // Check outside
        if (ball.isOutside(board)) {
            trigger.gameOver((Point2D) ball.getLocation().clone());
            return GameStatus.GAME_OVER;
        }

        // Check goal
        if (ball.isInside(goal)) {
            trigger.win((Point2D) ball.getLocation().clone());
            return GameStatus.COMPLETE;
        }

        // Run runnables
        for (Iterator<GameRunnable> iterator = runnables.iterator(); iterator.hasNext();) {
            GameRunnable runnable = iterator.next();
            // Removing through the iterator lets a finished runnable be dropped during the loop
            // without a ConcurrentModificationException.
            if (!runnable.run()) {
                // Remove it!
                iterator.remove();
            }
        }

        // Run sound engine
        if (sfxEngine != null) {
            sfxEngine.runFx();
        }

        // While a behavior is set it does all the moving, so the wall and object checks below are
        // skipped for this frame; listeners still get ballMoved.
        if (ball.getBehavior() != null) {
            ball.getBehavior().step(ball, this);
            trigger.ballMoved(ball.getLocation());
            return GameStatus.RUNNING;
        }

        // does it hit anything? If so where? If not where is it going?
        Point2D destination = ball.calculateDestination();
        // Create a line for it's movement
        Line2D path = new Line2D.Double(ball.getLocation(), destination);

        // Walls?
        destination = collideWithWalls(path, destination);

        // Objects?
        destination = collideWithObjects(path, destination);


        // The ball keeps a clone, so a listener that changes the point it receives cannot move the
        // ball.
        ball.setLocation((Point2D) destination.clone());
        trigger.ballMoved(destination);

        // next frame, please!
        return GameStatus.RUNNING;
    }

    /**
     * Only records the request; it takes effect at the next checkOverride, either in the current
     * step or at the start of the next one.
     */
    public void gameOver() {
        overrideGameStatus = GameStatus.GAME_OVER;
    }

    public void win() {
        overrideGameStatus = GameStatus.COMPLETE;
    }

    public Rectangle2D getBoard() {
        return board;
    }

    public Rectangle2D getGoal() {
        return goal;
    }

    public Ball getBall() {
        return ball;
    }

    public void addWall(Line2D wall) {
        walls.add(wall);
    }

    public void removeWall(Line2D wall) {
        walls.remove(wall);
    }

    public void removeAllWalls() {
        walls.clear();
    }

    public void setSfxEngine(SfxEngine sfxEngine) {
        this.sfxEngine = sfxEngine;
    }

    public void addGameObject(GameObject gameObject) {
        gameObjects.add(gameObject);
    }

    public void removeGameObject(GameObject gameObject) {
        gameObjects.remove(gameObject);
    }

    public void removeAllGameObjects() {
        gameObjects.clear();
    }

    public void setBoard(Rectangle2D board) {
        this.board = board;
    }

    /**
     * Assigns the goal, the same as setGoal.
     */
    public void getGoal(Rectangle2D goal) {
        this.goal = goal;
    }

    public void addGameListener(GameListener listener) {
        listeners.add(listener);
    }

    public void removeGameListener(GameListener listener) {
        listeners.remove(listener);
    }

    /**
     * Obtain the game object collection.
     */
    public Iterable<GameObject> getGameObjects() {
        return gameObjects;
    }

    /**
     * Obtain the walls collection.
     */
    public Iterable<Line2D> getWalls() {
        return walls;
    }

    public void setGoal(Rectangle2D goal) {
        this.goal = goal;
    }

    /**
     * If the set already holds this instance, it is ignored.
     */
    public void addRunnable(GameRunnable runnable) {
        runnables.add(runnable);
    }

    /**
     * Sends each event to every listener in registration order. An exception from one listener is
     * printed and does not stop the others or the step.
     */
    private class GameListenerTrigger implements GameListener {

        @Override
        public void ballMoved(Point2D position) {
            for (GameListener listener : listeners) {
                try {
                    listener.ballMoved(position);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void gameOver(Point2D exitPoint) {
            for (GameListener listener : listeners) {
                try {
                    listener.gameOver(exitPoint);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void win(Point2D goalPoint) {
            for (GameListener listener : listeners) {
                try {
                    listener.win(goalPoint);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void wallCollide(Point2D collisionPoint, Line2D line) {
            for (GameListener listener : listeners) {
                try {
                    listener.wallCollide(collisionPoint, line);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void objectCollide(Point2D collisionPoint, GameObject gameObject) {
            for (GameListener listener : listeners) {
                try {
                    listener.objectCollide(collisionPoint, gameObject);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setDebugger(GameDebugger gameDebugger) {
        debugger.setGameDebugger(gameDebugger);
    }

    /**
     * Only the first wall in insertion order that the path crosses is handled. Its collision is
     * reported and the ball bounces off it. With no hit, the destination comes back unchanged.
     */
    private Point2D collideWithWalls(Line2D path, Point2D destination) {
        for (Line2D wall : walls) {
            // Check the path intersect with wall
            if (path.intersectsLine(wall)) {
                Point2D collisionPoint = GeomUtils.getIntersectionPoint(wall, path);
                // When getIntersectionPoint gives null, the middle of the path is used, so
                // listeners and bounce always receive a point.
                if (collisionPoint == null) {
                    // Fall back to the middle of the path
                    collisionPoint = GeomUtils.getMiddle(path);
                }
                trigger.wallCollide(collisionPoint, wall);

                destination = ball.bounce(wall, path, collisionPoint);
                // Stop at the first one!
                break;
            }
        }
        return destination;
    }

    /**
     * collides returns null on a miss. Only the first object hit is handled: listeners are told,
     * then the object's action decides whether the ball bounces off the collision line and whether
     * a new behavior takes over. The ball's behavior is changed only when the action supplies one.
     */
    private Point2D collideWithObjects(Line2D path, Point2D destination) {
        for (GameObject gameObject : gameObjects) {
            Collision collision = gameObject.collides(path, ball.getDirection());
            if (collision != null) {
                trigger.objectCollide(collision.getCollisionPoint(), gameObject);
                GameObjectAction action = gameObject.affect(collision);
                if (action.isBounce()) {
                    destination = ball.bounce(collision.getCollisionLine(), path, collision.getCollisionPoint());
                }
                if (action.getBehavior() != null) {
                    ball.setBehavior(action.getBehavior());
                }
                // One collision is enough
                break;
            }
        }
        return destination;
    }
}
