/*
 * Animates a burst of fading particles on a canvas, advancing one frame per sfx() call. The
 * constructor fills one nine-double row per particle, staggers start frames in random-sized
 * batches and records how many frames the effect spans. Each sfx() call draws and moves every live
 * particle, then reports whether frames remain.
 */
package javafxapplication01.sfx;

import com.oracle.stcurr.javafundamentalsengine.engine.Direction;
import com.oracle.stcurr.javafundamentalsengine.engine.sfx.SFX;

import java.awt.geom.Point2D;

import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;

public class FireworksSFX implements SFX {

    /**
     * Column indices into each particle row.
     */
    private static final int POSITION_X = 0;
    private static final int POSITION_Y = 1;
    private static final int START_FRAME = 2;
    private static final int TOTAL_LIFE = 3;
    private static final int LIFE_LEFT = 4;
    private static final int SPEED_X = 5;
    private static final int SPEED_Y = 6;
    private static final int ACCEL_X = 7;
    private static final int ACCEL_Y = 8;

    private int currentFrame = 0;
    private final double[][] particles;
    private final Canvas canvas;
    /**
     * Latest start frame plus total life over all particles; sfx() returns false once this many
     * frames have run.
     */
    private final int sfxDuration;

    public FireworksSFX(Canvas canvas, Point2D location, int density, int rate,
            int lifespan, Direction direction) {

        particles = new double[density][9];
        this.canvas = canvas;
        // Batch size is rate/2 plus a random 0 to rate/2 - 1, so rate 10 gives 5 to 9.
        int particlesPerFrame = (int) (Math.random() * (rate / 2)) + rate / 2;
        int particleCounter = 0;
        int frameCounter = 0;
        int totalFrames = 0;

        // particles are released in batches of random size, one batch per frame
        for (double[] particle : particles) {
            // The strict comparison lets each batch hold one more particle than the size drawn.
            if (particleCounter > particlesPerFrame) {
                particlesPerFrame = (int) (Math.random() * (rate / 2)) + rate / 2;
                particleCounter = 0;
                frameCounter++;
            }

            particle[START_FRAME] = frameCounter; //start frame
            // With lifespan 20 a particle lives 10 to 19 frames.
            particle[TOTAL_LIFE] = (int) (Math.random() * (lifespan / 2)) + lifespan / 2; //total life
            particle[LIFE_LEFT] = particle[TOTAL_LIFE]; //life left
            particle[START_FRAME] = frameCounter; // start
            totalFrames = (int) (Math.max(totalFrames, particle[START_FRAME] + particle[TOTAL_LIFE]));
            particleCounter++;
            particle[POSITION_X] = location.getX(); //x position
            particle[POSITION_Y] = location.getY(); //y position
            // Used as an angle in radians, giving speed 5 in a random direction.
            double dir = Math.random() * 100;
            particle[SPEED_X] = Math.sin(dir) * 5; //speed x
            particle[SPEED_Y] = Math.cos(dir) * 5; //speed y
            particle[ACCEL_X] = 0; //accel x
            // Canvas y grows downward, so this pulls particles down each frame.
            particle[ACCEL_Y] = .1; //accel y
        }
        sfxDuration = totalFrames;
    }

    @Override
    public boolean sfx() {
        GraphicsContext gc = canvas.getGraphicsContext2D();

        for (double[] particle : particles) {
            // The strict comparison means frame-0 particles first appear on the second call.
            if (particle[LIFE_LEFT] > 0 && currentFrame > particle[START_FRAME]) {
                // Life runs from 1 toward 0, so each dot grows from 1 to 7 pixels while its
                // opacity falls from 0.5.
                double life = particle[LIFE_LEFT] / particle[TOTAL_LIFE];
                gc.setFill(Color.grayRgb(240, life / 2));
                gc.fillOval(particle[POSITION_X], particle[POSITION_Y],
                        7 - (life * 6), 7 - (life * 6));
                particle[LIFE_LEFT]--;
                particle[POSITION_X] += particle[SPEED_X];
                particle[POSITION_Y] += particle[SPEED_Y];
                particle[SPEED_X] += particle[ACCEL_X];
                particle[SPEED_Y] += particle[ACCEL_Y];
            }
        }

        currentFrame++;

        if (currentFrame < sfxDuration) {
            return true;
        } else {
            return false;
        }
    }

}
