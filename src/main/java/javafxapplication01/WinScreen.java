/*
 * Shows a single win overlay across the whole scene: a transparent rectangle fades to 40% black,
 * and then the win image, a message and two buttons are added on top. loadScreen toggles it: it
 * builds and shows the screen when none exists and removes it otherwise. getIsWinScreen reports
 * whether one is showing. Once the fade has finished, clicking the overlay runs the same WIN
 * action as the Replay button.
 */
package javafxapplication01;

import javafx.animation.FillTransition;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.VPos;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;
import javafx.util.Duration;

//The screen that pops up when user wins
public class WinScreen {
    /**
     * Null whenever no win screen is on the scene; unloadScreen resets it so the next loadScreen
     * builds a fresh one.
     */
    private static WinScreen singletonWinScreen = null;
    private FillTransition ft; //fades in the gray overlay
    private Rectangle rect1 = new Rectangle(0,0,JavaPuzzleBall.nativeWidth,JavaPuzzleBall.nativeHeight); //overlay
    private Image winImage; //win image
    private ImageView winImageView;
    private UIButton dismiss;
    private UIButton levelSelect;
    private Text text; //to say "Puzzle Solved!"
    
    //-----------------------------------------------------------
    //Constructor
    //----------------------------------------------------------
    private WinScreen(){
        rect1.setFill(Color.rgb(0,0,0,0)); //transparent
        winImage = new Image(this.getClass().getResourceAsStream("Images/WinScreen.png"));
        winImageView = new ImageView(winImage);
        winImageView.setPreserveRatio(true);
        winImageView.setFitWidth(542);
        winImageView.setX((JavaPuzzleBall.nativeWidth-winImageView.getFitWidth())/2-10); //center x
        // With the ratio preserved, the shown height is fitWidth times height over width. For
        // example, a 1084 by 600 image drawn 542 wide is 300 tall, and the rest of the native
        // height is split evenly above and below it.
        winImageView.setY((JavaPuzzleBall.nativeHeight-winImageView.getFitWidth()*winImage.getHeight()/winImage.getWidth())/2);//center y

        // Both buttons are placed relative to the image, so they stay on it wherever the image is
        // drawn.
        levelSelect = new UIButton(winImageView.getX()+102,winImageView.getY()+255,"Level Select",UIButtonEnum.SMALL,UIButtonActionsEnum.QUITWIN);
        dismiss = new UIButton(winImageView.getX()+winImageView.getFitWidth()-202,winImageView.getY()+255,"Replay", UIButtonEnum.SMALL,UIButtonActionsEnum.WIN);
        
        //words saying they won
        int fontSize =36;
        text= new Text();
        text.setFont(Font.font(JavaPuzzleBall.getCourierFontName(), FontWeight.BOLD,fontSize));
        // Centers a 240-wide text box across the image width; with VPos.CENTER, y marks the middle
        // of the text line.
        text.setX(winImageView.getX()+(winImageView.getFitWidth()-240)/2);
        text.setY(winImageView.getY()+120);
        text.setFill(Color.LIME);
        text.setWrappingWidth(240);
        text.setTextAlignment(TextAlignment.CENTER);
        text.setTextOrigin(VPos.CENTER);
        text.setText("Puzzle Solved!");
        
        //appear with animation
        JavaPuzzleBall.root.getChildren().addAll(rect1);   
        ft = new FillTransition(Duration.millis(500), rect1);
        // Fades from the current transparent fill to 40% black over 500 ms.
        ft.setToValue(Color.rgb(0,0,0,.4));
        ft.play();
        //second part of animation
        ft.setOnFinished(new EventHandler<ActionEvent>(){
            @Override
                public void handle(ActionEvent eh){
                    // Runs when the fade ends: it stops play, adds the image, text and buttons,
                    // and only then installs the overlay click handler.
                    UIPlayButton.stop();
                    JavaPuzzleBall.root.getChildren().addAll(winImageView, text,dismiss.getImageView(),dismiss.getLabel(),levelSelect.getImageView(),levelSelect.getLabel());
                    interactions();
                }
            });
    }
    //load
    public static void loadScreen(){
        if(singletonWinScreen==null){
            singletonWinScreen=new WinScreen();
        }
        else singletonWinScreen.unloadScreen();
    }
    
    //unload win screen
    private void unloadScreen(){
        // Removes every node that the constructor or its fade handler may have added.
        JavaPuzzleBall.root.getChildren().removeAll(rect1, winImageView,text,dismiss.getImageView(),dismiss.getLabel(),levelSelect.getImageView(),levelSelect.getLabel());
        singletonWinScreen = null;
    }
    
    public static boolean getIsWinScreen(){
        return singletonWinScreen!=null;
        
    }
    
    //listeners for clicking
    protected void interactions(){
        rect1.setOnMouseReleased(new EventHandler<MouseEvent>(){
            @Override
            public void handle(MouseEvent me){ 
                UIButtonActionsEnum.WIN.onClick(null);
            }
        });
    }
}
