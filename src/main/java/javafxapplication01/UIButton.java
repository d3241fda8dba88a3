/*
 * Builds a clickable on-screen button from an image and a centred bold text label, with the image,
 * width and font size all taken from a UIButtonEnum. Mouse handlers on both the image and the
 * label give a small glow on hover and a larger glow on press. A release inside the image bounds
 * runs the UIButtonActionsEnum action with the label text. Callers place the nodes returned by
 * getImageView and getLabel into the scene themselves.
 */
package javafxapplication01;

import javafx.event.EventHandler;
import javafx.geometry.VPos;
import javafx.scene.effect.DropShadow;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;

public class UIButton {
    
    /**
     * width is the fixed on-screen width from the button type; height is derived from the image's
     * aspect ratio and is used both to centre the label vertically and for the release hit test.
     */
    protected double width;
    protected double height;
    protected Image primaryImage;
    protected ImageView imageView;
    private Text buttonLabel;
    private UIButtonEnum buttonType;
    private UIButtonActionsEnum onClicked;
    
    public UIButton(double x, double y, String label, UIButtonEnum bt, UIButtonActionsEnum ba) {
        buttonType = bt;
        // The button type's toString is the image resource path, resolved relative to this class's
        // package; buttonType must be set before this line.
        primaryImage = new Image(getClass().getResourceAsStream(buttonType.toString()));
        width = buttonType.getWidth();
        // Keeps the image's proportions at the fitted width, e.g. a 400x100 image at width 200
        // gives height 200 * 100 / 400 = 50.
        height = (width * primaryImage.getHeight()/ primaryImage.getWidth() );

        imageView = new ImageView(primaryImage);
        imageView.setPreserveRatio(true);
        imageView.setFitWidth(width);
        imageView.setX(x);
        imageView.setY(y);
        
        // Must run after the image view is positioned and height is computed, since the label
        // copies the view's X and Y and centres on height / 2.
        setLabel(label);
        
        onClicked = ba;
        
        // Runs last because the handlers attach to buttonLabel, which only exists once setLabel
        // has run.
        interactions();
    }
    
    public ImageView getImageView() {
        return imageView;
    }
    
    public Text getLabel() {
        return buttonLabel;
    }
    
    private void setLabel(String label) {
        buttonLabel = new Text();
        buttonLabel.setFont(Font.font("Default", FontWeight.BOLD, buttonType.getFontSize()));
        buttonLabel.setX(imageView.getX());
        // With the text origin set to VPos.CENTER below, this Y puts the text's vertical centre at
        // the middle of the image.
        buttonLabel.setY(imageView.getY() + height/2);
        
        // The four level button types wrap text at 75 px, centred within the left 75 px of their
        // 200-wide image; every other type wraps at the full button width, so the text is centred
        // across the whole image.
        if (buttonType.equals(UIButtonEnum.TUTORIALLEVEL)) buttonLabel.setWrappingWidth(75);
        else if (buttonType.equals(UIButtonEnum.BASICLEVEL)) buttonLabel.setWrappingWidth(75);
        else if (buttonType.equals(UIButtonEnum.INHERITANCELEVEL)) buttonLabel.setWrappingWidth(75);
        else if (buttonType.equals(UIButtonEnum.LAMBDALEVEL)) buttonLabel.setWrappingWidth(75);
        else buttonLabel.setWrappingWidth(width);
        
        buttonLabel.setTextAlignment(TextAlignment.CENTER);
        buttonLabel.setTextOrigin(VPos.CENTER);
        buttonLabel.setText(label);
    }
    
    /**
     * Passes the label's current text, which the level actions use as the level name to load.
     */
    protected void onClicked() {
        onClicked.onClick(buttonLabel.getText());
    }
    
    protected void pressedHighlight() {
        DropShadow dropShadow  =  new DropShadow();
         dropShadow.setRadius(30.0);
         dropShadow.setColor(Color.rgb(255, 253, 153));
        imageView.setEffect(dropShadow);
    }
    
    protected void highlight() {
        DropShadow dropShadow  =  new DropShadow();
         dropShadow.setRadius(15.0);
         dropShadow.setColor(Color.rgb(255, 253, 153));
        imageView.setEffect(dropShadow);
    }
    protected void unhighlight() {
        imageView.setEffect(null);
    }
    
    protected void interactions() {
        imageView.setOnMouseExited(new EventHandler<MouseEvent>() {
            @Override public void handle(MouseEvent me) {
                unhighlight();
            }
        });
        buttonLabel.setOnMouseExited(new EventHandler<MouseEvent>() {
            @Override public void handle(MouseEvent me) {
                unhighlight();
            }
        });
        
        imageView.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override public void handle(MouseEvent me) {
                highlight();
            }
        });
        buttonLabel.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override public void handle(MouseEvent me) {
                highlight();
            }
        });
        
        imageView.setOnMousePressed(new EventHandler<MouseEvent>() {
            @Override public void handle(MouseEvent me) {
                pressedHighlight();
            }
        });
        buttonLabel.setOnMousePressed(new EventHandler<MouseEvent>() {
            @Override public void handle(MouseEvent me) {
                pressedHighlight();
            }
        });
        // Hit test uses strict inequalities against the image rectangle, so a release exactly on
        // an edge counts as outside and only clears the glow.
        buttonLabel.setOnMouseReleased(new EventHandler<MouseEvent>() {
            @Override public void handle(MouseEvent me) {
                if (me.getX() > imageView.getX() && me.getX() < imageView.getX() + width &&
                        me.getY() > imageView.getY() && me.getY() < imageView.getY() + height) {
                    // The action runs before the hover glow is restored, so the glow is set after
                    // any screen change the action makes.
                    onClicked();
                    highlight();
                }
                else {
                    unhighlight();
                }
            }
        });
        imageView.setOnMouseReleased(new EventHandler<MouseEvent>() {
            @Override public void handle(MouseEvent me) {
                if (me.getX() > imageView.getX() && me.getX() < imageView.getX() + width &&
                        me.getY() > imageView.getY() && me.getY() < imageView.getY() + height) {
                    onClicked();
                    highlight();
                }
                else {
                    unhighlight();
                }
            }
        });
    }
}
