/*
 * Builds the panel that shows a lambda statement with a combo box of compass directions set into
 * its gap, and turns the chosen entry into a Direction for the game. The constructor lays out the
 * container image, the code text and the combo box at fixed positions. It then wires the combo
 * box's events and records itself as the static instance. The combo box is held statically, so
 * getLambdaDirection reads whichever one was built last.
 */
package javafxapplication01;

import com.oracle.stcurr.javafundamentalsengine.engine.Direction;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.VPos;
import javafx.scene.control.ComboBox;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;

public class LambdaDirectionUI {

    private static LambdaDirectionUI lambdaDirectionUI;
    private final int fontSize = 20;
    /**
     * Entries are read by the text after their last dot; the first entry has no dot and is used
     * whole.
     */
    private final ObservableList directionList = FXCollections.observableArrayList(
        "Direction", "Dir.N", "Dir.NE", "Dir.E", "Dir.SE", "Dir.S", "Dir.SW", "Dir.W", "Dir.NW");
    private Text directionText;  
    private static ComboBox directionComboBox;
    private Image textContainer = new Image(getClass().getResourceAsStream(
          "Images/LambdaContainer_01.png"));    
    private ImageView textContainerView = new ImageView(textContainer); 
   
    public LambdaDirectionUI(){
        textContainerView.setPreserveRatio(true);
        textContainerView.setFitWidth(380);
        textContainerView.setX(900);
        textContainerView.setY(120);
        textContainerView.setCache(true);

        directionText = new Text();
        directionText.setFill(Color.ORANGE);
        directionText.setFont(Font.font(JavaPuzzleBall.getCourierFontName(), FontWeight.BOLD, fontSize));
        directionText.setX(910);
        directionText.setY(textContainerView.getY() + 20);
        directionText.setWrappingWidth(370);
        directionText.setTextAlignment(TextAlignment.LEFT);
        directionText.setTextOrigin(VPos.TOP);
        // The blank run inside setDirection( ) is the gap the combo box is laid over, 230 to the
        // right of and 20 below the text's origin.
        directionText.setText("blade.addActionListener\n"+
                           "(e -> setDirection(        ));"); 
        
        directionComboBox = new ComboBox();
        directionComboBox.setPromptText("Direction");
        directionComboBox.setLayoutX(directionText.getX() + 230);
        directionComboBox.setLayoutY(directionText.getY() + 20);
        directionComboBox.setItems(directionList);
        interactions();
        lambdaDirectionUI = this;
    }

    public static LambdaDirectionUI getSingletonLambdaDirectionUI(){
        return lambdaDirectionUI;        
    }

    public static void removeLambdaDirectionUI(){
        // Clears only the instance reference; the static combo box stays in place.
        lambdaDirectionUI = null;        
    }
      
    public Text getText(){
        return directionText;
    } 

    public ComboBox getDirectionComboBox(){
        return directionComboBox;
    } 

    public ImageView getContainerView(){
        return textContainerView;
    }   
    
    public static Direction getLambdaDirection(){
        String directionString;
        try{
        // A null selection throws here and becomes an empty string. Dir.NE becomes NE, and
        // Direction, with no dot, is kept whole because lastIndexOf returns -1 and the substring
        // starts at 0.
        directionString = directionComboBox.getValue().toString();
        directionString = directionString.substring
                            (directionString.lastIndexOf(".") + 1,
                             directionString.length());
        } catch (NullPointerException | StringIndexOutOfBoundsException npe){
            directionString = "";
        }
        Direction result;
        try{
            // Any text that names no Direction constant, including the empty string, falls back to
            // the ball's current direction.
            result = Direction.valueOf(directionString);
        } catch(IllegalArgumentException iae){
            result = Level.game.getBall().getDirection();
        }
        return result;
    }

    private void interactions(){
        directionComboBox.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                // Any new selection stops play.
                UIPlayButton.stop();
            }
        }); 
         
        directionComboBox.setOnKeyPressed(new EventHandler<KeyEvent>() {
        @Override
            public void handle(KeyEvent t) {
                // Space or Enter on the focused combo box acts as the play button: the press shows
                // its pressed look, and the release toggles play and clears the highlight.
                if(t.getCode().equals(KeyCode.SPACE) || t.getCode().equals(KeyCode.ENTER)){
                    UIPlayButton.pressedHighlight();
                }                
            }
        });  
                       
        directionComboBox.setOnKeyReleased(new EventHandler<KeyEvent>() {
        @Override
            public void handle(KeyEvent t) {
                if(t.getCode().equals(KeyCode.SPACE) || t.getCode().equals(KeyCode.ENTER)){
                    UIPlayButton.togglePlay();
                    UIPlayButton.unhighlight();
                }
            }
        });
    }
    
}
