/*
 * Runs the demo game built by App against its real Swing frame and the extra window it opens, then
 * checks the outcome, the painted pixels, the log text and the close behaviour. The private static
 * createGame is called through reflection. The listener passes each ball move to the frame's
 * onRedraw and counts collisions, and a latch records the frame's windowClosed event. Swing work
 * runs on the event dispatch thread through invokeAndWait, while game steps run on the test
 * thread.
 */
package com.oracle.stcurr.javafundamentalsengine;

import com.oracle.stcurr.javafundamentalsengine.engine.Game;
import com.oracle.stcurr.javafundamentalsengine.engine.GameListener;
import com.oracle.stcurr.javafundamentalsengine.engine.GameObject;
import com.oracle.stcurr.javafundamentalsengine.engine.GameStatus;
import com.oracle.stcurr.javafundamentalsengine.view.ViewFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JComponent;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AppTest {

    /**
     * The demo's job on App's own layout, with the real window and debugger (needs a display): the
     * game runs to the goal, the debugger lists every collision and the win, the frame draws the
     * ball where the game has it, and closing the frame disposes it.
     */
    @Test
    void demoRunsToTheGoalDrawnAndLogged() throws Exception {
        // Windows that are open before the game is made, so any later window that is not the frame
        // can be taken as the one holding the log.
        List<Window> before = Arrays.asList(Window.getWindows());
        Method createGame = App.class.getDeclaredMethod("createGame");
        createGame.setAccessible(true);
        Game game = (Game) createGame.invoke(null);
        final ViewFrame view = new ViewFrame(game);
        // A one-element array because the anonymous listener can only capture effectively final
        // locals; both wallCollide and objectCollide add to it.
        final int[] collisions = new int[1];
        game.addGameListener(new GameListener() {

            @Override
            public void ballMoved(Point2D position) {
                view.onRedraw(position);
            }

            @Override
            public void gameOver(Point2D exitPoint) {
            }

            @Override
            public void win(Point2D goalPoint) {
            }

            @Override
            public void wallCollide(Point2D collisionPoint, Line2D line) {
                collisions[0]++;
            }

            @Override
            public void objectCollide(Point2D collisionPoint, GameObject gameObject) {
                collisions[0]++;
            }
        });
        final CountDownLatch closed = new CountDownLatch(1);
        view.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosed(WindowEvent e) {
                closed.countDown();
            }
        });
        EventQueue.invokeAndWait(() -> {
            view.setSize(640, 480);
            view.setVisible(true);
        });

        GameStatus status = GameStatus.RUNNING;
        // At most 2000 steps, so a game that never ends fails the next assertion instead of
        // hanging the test.
        for (int steps = 0; status == GameStatus.RUNNING && steps < 2000; steps++) {
            status = game.step();
        }
        assertEquals(GameStatus.COMPLETE, status);
        assertTrue(collisions[0] > 5, "collisions: " + collisions[0]);

        Point2D ball = game.getBall().getLocation();
        String[] log = new String[1];
        int[] pixels = new int[2];
        EventQueue.invokeAndWait(() -> {
            JComponent content = (JComponent) view.getContentPane();
            // The content pane is painted into an image of its own size, and the ball's game
            // coordinates are read directly as pixel positions in that image.
            BufferedImage image = new BufferedImage(content.getWidth(), content.getHeight(), BufferedImage.TYPE_INT_RGB);
            content.paint(image.getGraphics());
            pixels[0] = image.getRGB((int) ball.getX(), (int) ball.getY());
            // (5, 5) must no longer be red; the failure message treats it as the ball's start, so
            // a frame that leaves the old ball drawn fails here.
            pixels[1] = image.getRGB(5, 5);
            for (Window window : Window.getWindows()) {
                if (!before.contains(window) && window != view) {
                    // Each new window other than the frame gives up the text of its first text
                    // area, then is disposed so it does not outlive the test.
                    log[0] = findText(window).getText();
                    window.dispose();
                }
            }
        });
        assertEquals(Color.RED.getRGB(), pixels[0]);
        assertTrue(pixels[1] != Color.RED.getRGB(), "ball still drawn at its start");

        List<String> lines = Arrays.asList(log[0].split("\n"));
        // Every counted collision must match exactly one log line starting with "Collide with".
        assertEquals(collisions[0], lines.stream().filter(line -> line.startsWith("Collide with")).count(), log[0]);
        assertTrue(lines.stream().anyMatch(line -> line.startsWith("WIN!")), log[0]);

        // windowClosed fires only after disposal, so the latch shows that a close request disposes
        // the frame.
        EventQueue.invokeAndWait(() -> view.dispatchEvent(new WindowEvent(view, WindowEvent.WINDOW_CLOSING)));
        assertTrue(closed.await(5, TimeUnit.SECONDS), "frame not disposed on close");
    }

    /**
     * Depth-first through nested containers; returns the first JTextArea found, or null if there
     * is none.
     */
    private static JTextArea findText(Container container) {
        for (Component component : container.getComponents()) {
            if (component instanceof JTextArea) {
                return (JTextArea) component;
            }
            if (component instanceof Container) {
                JTextArea text = findText((Container) component);
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
