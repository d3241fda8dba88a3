/*
 * Builds a fixed demo level, opens it in a Swing window and drives it with a game runner. main
 * sets the look and feel, creates the game and registers a listener. That listener sends each ball
 * move to the view, shows a dialog on loss or win, and beeps on any collision. It then makes
 * closing the window stop the runner, shows the frame on the event dispatch thread, and finally
 * starts the runner and runs the game on the calling thread.
 */
package com.oracle.stcurr.javafundamentalsengine;

import com.oracle.stcurr.javafundamentalsengine.engine.BallRotatorGameObject;
import com.oracle.stcurr.javafundamentalsengine.engine.Direction;
import com.oracle.stcurr.javafundamentalsengine.engine.Game;
import com.oracle.stcurr.javafundamentalsengine.engine.GameListener;
import com.oracle.stcurr.javafundamentalsengine.engine.GameObject;
import com.oracle.stcurr.javafundamentalsengine.engine.GameRunner;
import com.oracle.stcurr.javafundamentalsengine.engine.GameRunnerDefault;
import com.oracle.stcurr.javafundamentalsengine.view.SwingDebugger;
import com.oracle.stcurr.javafundamentalsengine.view.ViewFrame;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class App {

    public static void main(String[] args) {
        // The look and feel is installed before any Swing component exists, so the frame built
        // next picks it up.
        setupLnF();
        Game game = createGame();
        final ViewFrame view = new ViewFrame(game);
        final GameRunner runner = new GameRunnerDefault();
        // Every callback here is invoked by Game's trigger, which catches and prints anything
        // thrown, so a failing view or dialog call does not stop the game step.
        game.addGameListener(new GameListener() {

            @Override
            public void ballMoved(Point2D position) {
                view.onRedraw(position);
            }

            @Override
            public void gameOver(Point2D exitPoint) {
                // The modal dialog is queued on the event dispatch thread, so the game code that
                // fired the event returns at once instead of waiting for the user.
                EventQueue.invokeLater(() -> JOptionPane.showMessageDialog(null, "GAME OVER!"));
            }

            @Override
            public void win(Point2D goalPoint) {
                EventQueue.invokeLater(() -> JOptionPane.showMessageDialog(null, "YOU WIN!"));
            }

            @Override
            public void wallCollide(Point2D collisionPoint, Line2D line) {
                Toolkit.getDefaultToolkit().beep();
            }

            @Override
            public void objectCollide(Point2D collisionPoint, GameObject gameObject) {
                Toolkit.getDefaultToolkit().beep();
            }
        });
        // Once the frame reports it has closed, the runner is told to stop, so the loop started
        // below can end.
        view.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosed(WindowEvent e) {
                runner.stop();
            }
        });
        // Swing components are sized and shown on the event dispatch thread, separately from the
        // thread that goes on to run the game.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                view.setSize(640, 480);
                view.setVisible(true);
            }
        });
        // The runner is started before run is handed the game, and both calls happen last, after
        // every listener is in place.
        runner.start();
        runner.run(game);
    }

    /**
     * The board is 300 by 300 from the origin, and walls are segments in those coordinates. The
     * four rotator strips are each 150 by 5 at x 150, stacked at y 10, 20, 30 and 40. The ball
     * keeps its default start point (5, 5) and moves SE at 3.4, about 2.40 in both x and y per
     * step.
     */
    private static Game createGame() {
        Game game = new Game();
        game.setDebugger(new SwingDebugger());
        game.setBoard(new Rectangle2D.Double(0, 0, 300, 300));
        game.addWall(new Line2D.Double(50, 0, 50, 150));
        game.addWall(new Line2D.Double(5, 10, 5, 250));
        game.addWall(new Line2D.Double(0, 230, 200, 230));
        game.addWall(new Line2D.Double(250, 100, 300, 50));
        game.addWall(new Line2D.Double(100, 0, 50, 50));
        // The flag only picks between two lengths of the same diagonal wall from (50, 95): to
        // (100, 145) or to (75, 120).
        boolean win = true;
        if (win) {
            game.addWall(new Line2D.Double(50, 95, 100, 145));
        }
        else {
            game.addWall(new Line2D.Double(50, 95, 75, 120));
        }
        game.setGoal(new Rectangle2D.Double(100, 120, 10, 10));
        game.addGameObject(new BallRotatorGameObject(new Rectangle2D.Double(150, 40, 150, 5)));
        game.addGameObject(new BallRotatorGameObject(new Rectangle2D.Double(150, 30, 150, 5)));
        game.addGameObject(new BallRotatorGameObject(new Rectangle2D.Double(150, 20, 150, 5)));
        game.addGameObject(new BallRotatorGameObject(new Rectangle2D.Double(150, 10, 150, 5)));
        game.getBall().setDirection(Direction.SE);
        game.getBall().setSpeed(3.4d);
        return game;
    }

    /**
     * Nimbus is used only if it is installed; otherwise the default look and feel stays, and a
     * failure while switching is logged rather than thrown.
     */
    private static void setupLnF() {
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        }
        catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException ex) {
            Logger.getLogger(ViewFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
