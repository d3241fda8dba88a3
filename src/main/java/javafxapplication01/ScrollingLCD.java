/*
 * Shows the text of a resource file inside an LCD frame image, clipped to a rectangle over the
 * frame, and can scroll it upward in a loop. The constructor reads the text, sizes the scroll
 * height from its line count and positions the nodes; drawObject adds the frame and text to the
 * root and, if scrolling is on, starts a per-frame timer that moves the text.
 */
package javafxapplication01;

import java.util.Scanner;

import javafx.animation.AnimationTimer;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;

public class ScrollingLCD {

    private AnimationTimer timer;
    private String scannerPath;
    private String outputText = "";
    Text text = new Text();
    private Rectangle clippingBox;
    private Image textContainerImage = new Image(getClass().getResource("Images/lcdMed.png").toExternalForm());
    private ImageView textContainerView = new ImageView(textContainerImage);
    private int fontSize;
    private int textBoxHeight;

    boolean enableScrolling;

    public ScrollingLCD(double x, double y, String sp) {
        // Defaults to a 15-point font with scrolling on.
        this(x, y, sp, 15, true);
    }

    public ScrollingLCD(double x, double y, String sp, int fs, boolean scroll) {
        
        textContainerView.setPreserveRatio(true);
        textContainerView.setFitWidth(575);
        textContainerView.setX(x);
        textContainerView.setY(y);
        scannerPath = sp;
        fontSize = fs;
        // Scroll height starts at four font lines, and setOutputText adds one per line read.
        // Example: font 15 and 10 lines give 60 + 150 = 210.
        textBoxHeight = fontSize * 4;
        enableScrolling = scroll;
        // This must run before text.setText, which uses outputText, and createRectangles must run
        // before the clippingBox uses below.
        setOutputText();


        createRectangles();

        text.setFill(Color.LIMEGREEN);
        text.setFont(Font.font(JavaPuzzleBall.getCourierFontName(), FontWeight.BOLD, fontSize));
        text.setText(outputText);
        text.setWrappingWidth(clippingBox.getWidth());
        text.setClip(clippingBox);
        text.setX(clippingBox.getLayoutX());
        // Text y is the baseline, so one font size down puts the first line just inside the top of
        // the box.
        text.setY(clippingBox.getLayoutY() + fontSize);
        if (enableScrolling) {
            // When scrolling, the text starts below the box and enters from the bottom.
            text.setY(text.getY() + clippingBox.getHeight());
        }
    }

    private void setOutputText() {
        Scanner s = new Scanner(ScrollingLCD.class.getResourceAsStream(scannerPath));
        // Lines are split on the platform's line separator, and each one is re-joined with '\n'
        // while the scroll height is counted.
        s.useDelimiter(System.getProperty("line.separator"));
        while (s.hasNext()) {
            outputText += s.next()+'\n';
            textBoxHeight += fontSize;
        }
        s.close();
    }

    private void createRectangles() {
        clippingBox = new Rectangle(0, 0, 435, 150);    // X, Y, WIDTH, HEIGHT
        // Positions the clip box at a fixed offset from the frame image's top-left.
        clippingBox.setLayoutX(textContainerView.getX() + 72);
        clippingBox.setLayoutY(textContainerView.getY() + 56);

    }

    private void setAnimationTimer() {
        timer = new AnimationTimer() {
            @Override
            public void handle(long now) {
                // Each frame moves the text up 0.3 pixels. Once its baseline is more than
                // textBoxHeight above the box top, it jumps back below the box bottom. Example:
                // with box top 100 and textBoxHeight 210, the reset happens when y drops below
                // -110.
                if (text.getY() < (clippingBox.getLayoutY() - textBoxHeight)) {
                    text.setY(clippingBox.getLayoutY() + clippingBox.getHeight() + fontSize);
                } else {
                    text.setY(text.getY() - .3);
                }
            }
        };
        timer.start();
    }

    public void drawObject() {
        // The frame is added before the text so the text draws on top of it.
        JavaPuzzleBall.root.getChildren().addAll(textContainerView, text);
        if (enableScrolling) {
            setAnimationTimer();
        }
    }
}
