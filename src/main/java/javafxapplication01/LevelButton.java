package javafxapplication01;

import javafx.event.EventHandler;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;

/**
 * The buttons are extensions of UIButton meant to load levels.  
 * An additional graphical representation that visually indicates if a level is beaten or not is added to each level button.
 * This class allows for the creation of level buttons, regardless of what chapter the level button is in.
 * 
 */
public class LevelButton extends UIButton {

    private double dukeWidth;
    private double dukeHeight;
    private Image dukeImage;
    private ImageView dukeImageView;
    private Text unsolvedLabel;

    /**
     * Private so that only createLevelButton, which admits the four level types, can build one.
     */
    private LevelButton(double x, double y, String label, UIButtonEnum bt, UIButtonActionsEnum ba) {
        super(x, y, label, bt, ba);
        
        // The button image and label are added before the Duke or "Unsolved" overlay. That order
        // keeps the overlay drawn on top.
        JavaPuzzleBall.root.getChildren().addAll(imageView, getLabel());
        // The label is parsed as the level number, so it must be numeric. Tutorial "00" never
        // shows a win and skips the save lookup.
        if (bt.equals(UIButtonEnum.TUTORIALLEVEL) && !label.equals("00") && SaveData.getTutorialLevelBeaten(Integer.parseInt(label))) {
            reflectWin();
        } else if (bt.equals(UIButtonEnum.BASICLEVEL) && SaveData.getBasicLevelBeaten(Integer.parseInt(label))) {
            reflectWin();
        } else if (bt.equals(UIButtonEnum.INHERITANCELEVEL) && SaveData.getInheritanceLevelBeaten(Integer.parseInt(label))) {
            reflectWin();
        } else if (bt.equals(UIButtonEnum.LAMBDALEVEL) && SaveData.getLambdaLevelBeaten(Integer.parseInt(label))) {
            reflectWin();
        } else {
            reflectUnsolved();
        }
    }

    /**
     * A factory that prevents the creator from making an invalid UI button.
     *
     * @param x the x-coordinate of the button
     * @param y the y-coordinate of the button
     * @param label the character label of the button
     * @param bt the button type of the button
     * @param ba the action that should be performed upon pressing the button
     * @return a LevelButton with the given specifications
     */
    public static LevelButton createLevelButton(double x, double y, String label, UIButtonEnum bt, UIButtonActionsEnum ba) {
        if (bt.equals(UIButtonEnum.TUTORIALLEVEL) || bt.equals(UIButtonEnum.BASICLEVEL) || bt.equals(UIButtonEnum.INHERITANCELEVEL) || bt.equals(UIButtonEnum.LAMBDALEVEL)) {
            return new LevelButton(x, y, label, bt, ba);
        } else {
            System.err.println("Bad UIButtonEnum");
            // Callers get null for any other button type and must check for it.
            return null;
        }

    }

    /**
     * A method that creates a Duke ImageView on the button, indicating that the level has been won.
     */
    private final void reflectWin() {
        // Create the Image clip and set the sizing properties to match the original.
        dukeImage = new Image(getClass().getResourceAsStream("Images/Duke.png"));
        dukeWidth = 30;
        // Keeps the image's aspect ratio at 30 wide. A 60 by 90 image gives a height of 45.
        dukeHeight = dukeWidth * dukeImage.getHeight() / dukeImage.getWidth();
        
        dukeImageView = new ImageView(dukeImage);
        dukeImageView.setPreserveRatio(true);
        dukeImageView.setFitWidth(dukeWidth);
        // With a button 200 wide at x = 0, Duke starts at 100 + 15 = 115, just right of the
        // centre.
        dukeImageView.setX(imageView.getX() + this.width / 2.0 + dukeWidth / 2);
        dukeImageView.setY(imageView.getY() + 10);
        // Add the new image clip onto the root.
        JavaPuzzleBall.root.getChildren().add(dukeImageView);
        moreInteractions(dukeImageView);
    }

    /**
     * A method that creates a label on the button, indicating that the level is unsolved.
     */
    private final void reflectUnsolved() {
        unsolvedLabel = new Text();
        unsolvedLabel.setFont(Font.font("default", FontWeight.BOLD, 20));
        unsolvedLabel.setFill(Color.DARKGRAY);
        unsolvedLabel.setX(imageView.getX() + 30);
        // With a CENTER text origin, the text is vertically centred on the button's mid-height.
        unsolvedLabel.setY(imageView.getY() + this.height / 2.0);
        unsolvedLabel.setWrappingWidth(this.width);
        unsolvedLabel.setTextAlignment(TextAlignment.CENTER);
        unsolvedLabel.setTextOrigin(VPos.CENTER);
        unsolvedLabel.setText("Unsolved");
        // Add the label onto the root.
        JavaPuzzleBall.root.getChildren().add(unsolvedLabel);
        moreInteractions(unsolvedLabel);
    }

    // None of the interactive behaviors around the image clip or the unsolved label should work on dead space.  
    // The labels need to have onEntered, onExited, onPressed, and onReleased behaviors matching the label.
    private void moreInteractions(Node n) {
        // The overlay sits above the button and takes its mouse events. These handlers pass them
        // on to the button's highlight states.
        n.setOnMouseExited(e -> {
            unhighlight();
        });
        n.setOnMouseEntered(e -> {
            highlight();
        });
        n.setOnMousePressed(e -> {
            pressedHighlight();
        });
        n.setOnMouseReleased(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent me) {
                // A release counts as a click only when the pointer is still strictly inside the
                // button's bounds. Releasing on the edge or outside just unhighlights.
                if (me.getX() > imageView.getX() && me.getX() < (imageView.getX() + width)
                        && me.getY() > imageView.getY() && me.getY() < (imageView.getY() + height)) {
                    onClicked();
                    highlight();
                } else {
                    unhighlight();
                }
            }
        });
    }

}
