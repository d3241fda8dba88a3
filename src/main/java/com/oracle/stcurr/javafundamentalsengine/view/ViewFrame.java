package com.oracle.stcurr.javafundamentalsengine.view;

import com.oracle.stcurr.javafundamentalsengine.engine.Game;
import com.oracle.stcurr.javafundamentalsengine.engine.GameObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The demo's window: draws the game in board coordinates, one unit to a pixel, from the top left
 * corner of its content.
 */
public class ViewFrame extends JFrame {

    /**
     * Read on the Swing event thread while the runner thread moves the ball.
     */
    private final Game game;

    public ViewFrame(Game game) {
        super("Java Fundamentals Engine");
        this.game = game;
        // Disposing fires windowClosed, which App uses to stop the runner.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JPanel panel = new JPanel() {

            @Override
            protected void paintComponent(Graphics g) {
                // Clears the panel to its gray background before the board is drawn over it.
                super.paintComponent(g);
                paintGame((Graphics2D) g);
            }
        };
        panel.setBackground(Color.GRAY);
        setContentPane(panel);
    }

    /**
     * Called from the runner thread; repaint only queues a paint on the Swing event thread, which
     * reads the ball's current location.
     */
    public void onRedraw(Point2D position) {
        repaint();
    }

    /**
     * Draw order decides what covers what: board, goal, objects, then the outer walls and the ball
     * on top.
     */
    private void paintGame(Graphics2D g) {
        g.setColor(Color.WHITE);
        g.fill(game.getBoard());
        g.setColor(Color.GREEN);
        g.fill(game.getGoal());
        for (GameObject gameObject : game.getGameObjects()) {
            // Reset on every pass, because the previous object's walls left the colour blue.
            g.setColor(Color.ORANGE);
            g.fill(gameObject.getArea());
            g.setColor(Color.BLUE);
            for (Line2D wall : gameObject.getWalls()) {
                g.draw(wall);
            }
        }
        g.setColor(Color.BLACK);
        for (Line2D wall : game.getWalls()) {
            g.draw(wall);
        }
        Point2D location = game.getBall().getLocation();
        g.setColor(Color.RED);
        // A 6 pixel dot centred on the location, so its corner is 3 left of and 3 above it.
        g.fill(new Ellipse2D.Double(location.getX() - 3, location.getY() - 3, 6, 6));
    }
}
