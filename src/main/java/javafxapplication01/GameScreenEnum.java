/*
 * Builds each game screen as a constant of one enum. Every constant except WIN calls
 * unloadPrevious, records itself in currentScreen, and then fills the shared JavaPuzzleBall.root
 * group with backgrounds, buttons, level buttons and an LCD title. unloadPrevious stops running
 * media and animations and replaces both the root group and the Scene, so each screen must call it
 * before adding nodes or installing key and mouse handlers. Helpers add the black edge bands, the
 * tinted menu background, the title and the animated mascot, and the order of the add calls sets
 * which nodes draw on top. Screens switch by calling another constant's loadScreen, from the
 * intro's timers, from key handlers or through button actions.
 */
package javafxapplication01;

import java.util.logging.Logger;

import javafx.animation.FadeTransition;
import javafx.animation.FadeTransitionBuilder;
import javafx.animation.Interpolator;
import javafx.animation.ParallelTransition;
import javafx.animation.ParallelTransitionBuilder;
import javafx.animation.SequentialTransition;
import javafx.animation.SequentialTransitionBuilder;
import javafx.animation.TranslateTransition;
import javafx.animation.TranslateTransitionBuilder;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.VPos;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.effect.DropShadow;
import javafx.scene.effect.GaussianBlur;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.media.AudioClip;
import javafx.scene.paint.Color;
import javafx.scene.paint.CycleMethod;
import javafx.scene.paint.LinearGradient;
import javafx.scene.paint.Stop;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;

/**
 * Each constant overrides loadScreen with its own layout. The static state below, the current
 * screen and the mascot animation, is shared by all of them and reset through unloadPrevious.
 */
public enum GameScreenEnum
{
    /**
     * Intro sequence: a gradient bar sweeps under the first image, then a black cover fades away
     * to show the second image, which then fades out before the main menu loads. Any key or mouse
     * press skips straight to the menu.
     */
    LEGAL
    {
        @Override
        public void loadScreen()
        {
            // Must come first, because it creates the new root and Scene that every node and
            // handler below attaches to.
            GameScreenEnum.unloadPrevious();
            
            // Set after the reset so getCurrentScreenEnum reports this screen for as long as it is
            // shown.
            currentScreen = GameScreenEnum.LEGAL;
            
            GameScreenEnum.addOutsideEdge();
            
            Image image01 = new Image(getClass().getResourceAsStream("Images/LegalScreen01.png"));
            ImageView imageView01 = new ImageView(image01);
            imageView01.setPreserveRatio(true);
            imageView01.setSmooth(true);
            imageView01.setFitWidth(JavaPuzzleBall.nativeWidth);
            // A 4-pixel blur softens only the first image; the second image appears unblurred once
            // the cover fades.
            GaussianBlur gaussianBlur = new GaussianBlur();
            gaussianBlur.setRadius(4.0);
            imageView01.setEffect(gaussianBlur);
            
            Image image02 = new Image(getClass().getResourceAsStream("Images/LegalScreen02.png"));
            ImageView imageView02 = new ImageView(image02);
            imageView02.setPreserveRatio(true);
            imageView02.setSmooth(true);
            imageView02.setFitWidth(JavaPuzzleBall.nativeWidth);
            
            // A 100 by 200 bar at x 200, y 150. Its horizontal gradient runs from black on the
            // left, to red at 90% of its width, to white at the right edge.
            Rectangle rect1 = new Rectangle(200, 150, 100, 200);
            LinearGradient gradient1 = new LinearGradient(
                     0,  //start x
                     0,  //start y
                     1,  //end x
                     0,   //end y
                     true,  //proportional
                     CycleMethod.NO_CYCLE,  //cycle method
                     new Stop[]{
                         new Stop(0.0, Color.BLACK),
                         new Stop(0.9, Color.rgb(255, 0, 0)),
                         new Stop(1.0, Color.WHITE)});
            rect1.setFill(gradient1);
            
            // Full-screen rectangle with the default black fill; it hides imageView02 until ft
            // fades it out.
            Rectangle rect2 = new Rectangle(0, 0, JavaPuzzleBall.nativeWidth, JavaPuzzleBall.nativeHeight);
            
            // One FadeTransition is reused for both fades. First it takes rect2 from opaque to
            // clear in 2 seconds, then its finish handler points it at imageView02.
            FadeTransition ft = new FadeTransition();
            ft.setDuration(javafx.util.Duration.seconds(2.0));
            ft.setNode(rect2);
            ft.setFromValue(1);
            ft.setToValue(0.0);
            ft.setOnFinished(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    // Reconfigured once the first fade has ended. The 2-second delay holds the
                    // second image fully visible before its 2-second fade, so about 4 seconds pass
                    // before the menu loads.
                    ft.setDelay(javafx.util.Duration.seconds(2.0));
                    ft.setDuration(javafx.util.Duration.seconds(2.0));
                    ft.setNode(imageView02);
                    ft.setFromValue(1);
                    ft.setToValue(0.0);
                    ft.play();
                    // Installed after play but before the second fade ends, so this replacement
                    // handler is the one that runs when that fade finishes.
                    ft.setOnFinished(new EventHandler<ActionEvent>(){
                        @Override
                        public void handle(ActionEvent event)
                        {
                            // By now the second image has faded to the black Scene fill, so the
                            // intro ends by switching to the main menu.
                            GameScreenEnum.unloadPrevious();
                            GameScreenEnum.MAINMENU.loadScreen();
                        }
                    });
                }
            });

            // After 0.75 seconds the bar moves linearly by 780 pixels over 4 seconds, carrying it
            // from x 200 to x 980.
            TranslateTransition tt = new TranslateTransition();
            tt.setDelay(javafx.util.Duration.seconds(0.75));
            tt.setDuration(javafx.util.Duration.seconds(4));
            tt.setInterpolator(Interpolator.LINEAR);
            tt.setNode(rect1);
            tt.setToX(780);
            tt.setOnFinished(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    // Starts the first fade and hides the top image and the bar, which leaves
                    // rect2 on top of imageView02.
                    ft.play();
                    
                    imageView01.setVisible(false);
                    rect1.setVisible(false);
                }
            });
            tt.play();
            
            // Child order sets the stacking, with the first child drawn at the bottom:
            // imageView02, then the black cover, then the bar, and imageView01 on top.
            JavaPuzzleBall.root.getChildren().addAll(imageView02, rect2, rect1, imageView01);
            
            // Skipping stops both animations first. Stopped animations do not fire their finish
            // handlers, so the menu cannot be loaded a second time by the timers.
            JavaPuzzleBall.getPrimaryStage().getScene().setOnMousePressed(new EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent me) {
                    tt.stop();
                    ft.stop();
                    
                    GameScreenEnum.unloadPrevious();
                    GameScreenEnum.MAINMENU.loadScreen();
                }
            });
            // Any key skips here. The later screens' key handlers only react to particular key
            // codes.
            JavaPuzzleBall.getPrimaryStage().getScene().setOnKeyPressed(new EventHandler<KeyEvent>() {
                @Override
                public void handle(KeyEvent event) {
                    tt.stop();
                    ft.stop();
                    
                    GameScreenEnum.unloadPrevious();
                    GameScreenEnum.MAINMENU.loadScreen();
                }
            });
        }
    },
    /**
     * Main menu: a video panel on the left, five large buttons in a column on the right, and the
     * LCD title on top.
     */
    MAINMENU
    {
        @Override
        public void loadScreen()
        {
            // Any handlers left from the intro go away here, because the Scene they were set on is
            // replaced.
            GameScreenEnum.unloadPrevious();
            
            currentScreen = GameScreenEnum.MAINMENU;
            
            addOutsideEdge();
            
            // Added first so every later node draws above it.
            JavaPuzzleBall.root.getChildren().add(Colorizeable.createPulsingBackground(0, 720, 1280, 200, Color.LIME));
            
            // The tinted menu background sits above the pulsing node and below the video panel and
            // the buttons.
            JavaPuzzleBall.root.getChildren().add(createMenuBackground());
            
            //Rectangle for Video display
            //Video added once object has been created
            Rectangle rect1 = new Rectangle(25, 235, 810, 460);
            // Grey placeholder panel, 810 by 460 at (25, 235); it is removed below if the video
            // cannot be created.
            rect1.setFill(Color.rgb(128, 128, 128));
            JavaPuzzleBall.root.getChildren().add(rect1);
            
            // Only the constructor call matters here; the created Video reference is not kept.
            try{
                //Add Video
                new Video(38.5);
            }catch (Exception ex){
                // If building the video throws, the grey panel is removed so no empty frame
                // remains, and the rest of the menu still loads.
                JavaPuzzleBall.root.getChildren().remove(rect1);
                
                //Log the error
                Logger.getLogger(getClass().getName()).log(java.util.logging.Level.SEVERE, null, ex);
            }
            
            // The buttons share x 880 and step down 80 pixels per row (250, 330, 410). A wider
            // 110-pixel gap comes before Credits at 520, then Quit sits at 600.
            UIButton basic = new UIButton(880, 250, "Basic", UIButtonEnum.BIG, UIButtonActionsEnum.BASICMENU);
            UIButton inheritance = new UIButton(880, 330, "Inheritance", UIButtonEnum.BIG, UIButtonActionsEnum.INHERITANCEMENU);
            UIButton lambda = new UIButton(880, 410, "Lambda", UIButtonEnum.BIG, UIButtonActionsEnum.LAMBDAMENU);
            UIButton credits = new UIButton(880, 520, "Credits", UIButtonEnum.BIG, UIButtonActionsEnum.CREDITS);
            UIButton quit = new UIButton(880, 600, "Quit", UIButtonEnum.BIG, UIButtonActionsEnum.QUITGAME);
            
            // Each UIButton's image and label are added here, image first so the label draws over
            // it.
            JavaPuzzleBall.root.getChildren().addAll(basic.getImageView(), basic.getLabel(),
                                                     inheritance.getImageView(), inheritance.getLabel(),
                                                     lambda.getImageView(), lambda.getLabel(),
                                                     credits.getImageView(), credits.getLabel(),
                                                     quit.getImageView(), quit.getLabel());
            
            // The title is added last so the LCD frame and its text sit above everything else.
            Image lcdImage = new Image(getClass().getResourceAsStream("Images/LCD.png"));
            addScreenTitle(48, Color.LIME, "Java Puzzle Ball\n(Version 2.8)", lcdImage);
        }
    },
    /**
     * Credits: two scrolling text panels, a Main Menu button, a "???" button to the background
     * test, and key shortcuts.
     */
    CREDITS
    {
        @Override
        public void loadScreen()
        {
            GameScreenEnum.unloadPrevious();
            
            currentScreen = GameScreenEnum.CREDITS;
            
            addOutsideEdge();
            
            JavaPuzzleBall.root.getChildren().add(Colorizeable.createPulsingBackground(0, 720, 1280, 200, Color.LIME));
            
            JavaPuzzleBall.root.getChildren().add(createMenuBackground());
            
            UIButton mainMenu = new UIButton(25, 600, "Main Menu", UIButtonEnum.MED, UIButtonActionsEnum.MAINMENU);
            // The "???" button is wired to the BACKGROUNDTEST action.
            UIButton backgroundTest = new UIButton(905, 600, "???", UIButtonEnum.MED, UIButtonActionsEnum.BACKGROUNDTEST);
            
            // Two panels, at (42, 230) and (672, 320), each built from its own text resource;
            // drawObject is called on each one right after it is built.
            ScrollingLCD scrollingLCD01 = new ScrollingLCD(42, 230, "Text/Names.txt");
            scrollingLCD01.drawObject();
            
            ScrollingLCD scrollingLCD02 = new ScrollingLCD(672, 320, "Text/Legal.txt");
            scrollingLCD02.drawObject();
            
            JavaPuzzleBall.root.getChildren().addAll(mainMenu.getImageView(), mainMenu.getLabel(), backgroundTest.getImageView(), backgroundTest.getLabel());
            
            Image lcdImage = new Image(getClass().getResourceAsStream("Images/LCD.png"));
            addScreenTitle(48, Color.LIME, "Credits", lcdImage);
            
            //When key is pressed
            JavaPuzzleBall.getPrimaryStage().getScene().setOnKeyPressed(new EventHandler<KeyEvent>()
            {
                // T or F1 opens the tutorial level screen. The 4 and 6 keys, on the main row or
                // the keypad, call LAMBDALEVEL.onClick with "204" or "206". Any other key does
                // nothing.
                @Override
                public void handle(KeyEvent event)
                {
                    //Tutorial levels
                    if(event.getCode().equals(KeyCode.T) || event.getCode().equals(KeyCode.F1))
                    {
                        //Play sound effect
                        AudioClip note01 = new AudioClip(this.getClass().getResource("Audio/Note4.wav").toString());
                        note01.play();

                        // setLevelType runs only after the tutorial screen has already been built
                        // and installed.
                        GameScreenEnum.unloadPrevious();
                        GameScreenEnum.TUTORIALLEVELS.loadScreen();
                        Level.setLevelType(UIButtonEnum.TUTORIALLEVEL);
                    }
                    else if(event.getCode().equals(KeyCode.DIGIT4) || event.getCode().equals(KeyCode.NUMPAD4))
                    {
                        //Play note
                        AudioClip note01 = new AudioClip(this.getClass().getResource("Audio/Note4.wav").toString());
                        note01.play();
                        
                        // The level string is passed straight to the button action, just as a
                        // level button click would pass its own label.
                        UIButtonActionsEnum.LAMBDALEVEL.onClick("204");
                    }
                    else if(event.getCode().equals(KeyCode.DIGIT6) || event.getCode().equals(KeyCode.NUMPAD6))
                    {
                        //Play note
                        AudioClip note01 = new AudioClip(this.getClass().getResource("Audio/Note4.wav").toString());
                        note01.play();

                        UIButtonActionsEnum.LAMBDALEVEL.onClick("206");
                    }
                }
            });
        }
    },
    /**
     * Clicking anywhere recolors the menu background and the pulsing band with random colors; a
     * small button returns to Credits.
     */
    BACKGROUNDTEST
    {
        @Override
        public void loadScreen()
        {
            GameScreenEnum.unloadPrevious();
            
            currentScreen = GameScreenEnum.BACKGROUNDTEST;
            
            // The note plays as soon as this screen is entered, before any node is added.
            AudioClip note01 = new AudioClip(this.getClass().getResource("Audio/Note4.wav").toString());
            note01.play();
            
            addOutsideEdge();
            
            // Kept in locals, unlike on the other screens, because the click handler below
            // recolors both of them.
            Rectangle animatedRect = Colorizeable.createPulsingBackground(0, 720, 1280, 200, Color.LIME);
            ImageView backgroundView = createMenuBackground();
            
            // Fully transparent full-screen rectangle. Shapes are picked by their geometry, so it
            // still receives clicks anywhere on the screen.
            Rectangle rect1 = new Rectangle(0, 0, JavaPuzzleBall.nativeWidth, JavaPuzzleBall.nativeHeight);
            rect1.setFill(Color.rgb(0, 0, 0, 0.0));
            
            UIButton backgroundTest = new UIButton(1010, 600, "Credits", UIButtonEnum.SMALL, UIButtonActionsEnum.CREDITS);
            
            // The transparent catcher lies above both backgrounds but below the button, so the
            // Credits button still gets its own clicks.
            JavaPuzzleBall.root.getChildren().addAll(animatedRect, backgroundView, rect1, backgroundTest.getImageView(), backgroundTest.getLabel());
            
            // Reacts on release, so each click recolors once.
            rect1.setOnMouseReleased((MouseEvent me) -> {
                 AudioClip note = new AudioClip(this.getClass().getResource("Audio/Note4.wav").toString());
                 note.play();
                 
                 //Colorize Background
                 Colorizeable.colorize(Color.rgb((int)(Math.random()*255), (int)(Math.random()*255), (int)(Math.random()*255)), backgroundView);
                 
                 //Recolor pulsing rectangle
                 LinearGradient gradient1 = new LinearGradient(
                     0,  //start x
                     1,  //start y
                     0,  //end x
                     0,   //end y
                     true,  //proportional
                     CycleMethod.NO_CYCLE,  //cycle method
                     new Stop[]{
                         new Stop(0.0, Color.BLACK),
                         new Stop(0.9, Color.rgb((int)(Math.random()*255), (int)(Math.random()*255), (int)(Math.random()*255))),
                         new Stop(1.0, Color.GRAY)});
                 // The new gradient replaces the band's previous fill on every click.
                 animatedRect.setFill(gradient1);
            });
        }
    },
    /**
     * Tutorial level select: five level buttons, the mascot animation, and the Delete key to clear
     * tutorial progress.
     */
    TUTORIALLEVELS
    {
        @Override
        public void loadScreen()
        {
            GameScreenEnum.unloadPrevious();
            
            currentScreen = GameScreenEnum.TUTORIALLEVELS;
            
            addOutsideEdge();
            
            JavaPuzzleBall.root.getChildren().add(Colorizeable.createPulsingBackground(0, 720, 1280, 200, Color.KHAKI));
            
            JavaPuzzleBall.root.getChildren().add(createMenuBackground());
            
            UIButton mainMenu = new UIButton(25, 600, "Main Menu", UIButtonEnum.MED, UIButtonActionsEnum.MAINMENU);
            JavaPuzzleBall.root.getChildren().addAll(mainMenu.getImageView(), mainMenu.getLabel());
            
            // Starts the endless ball animation, which unloadPrevious stops when this screen is
            // left.
            addDukeTutorialImage();
            
            UIButton basic = new UIButton(905, 600, "Basic Puzzles", UIButtonEnum.MED, UIButtonActionsEnum.LEVELSELECT);
            JavaPuzzleBall.root.getChildren().addAll(basic.getImageView(), basic.getLabel());
            
            // Five buttons in one row at y 225, with x stepping by 250 from 40 to 1040. Unlike the
            // UIButton nodes, nothing in this method adds their nodes to the root.
            LevelButton.createLevelButton(40, 225, "01", UIButtonEnum.TUTORIALLEVEL, UIButtonActionsEnum.TUTORIALLEVEL);
            LevelButton.createLevelButton(290, 225, "02", UIButtonEnum.TUTORIALLEVEL, UIButtonActionsEnum.TUTORIALLEVEL);
            LevelButton.createLevelButton(540, 225, "03", UIButtonEnum.TUTORIALLEVEL, UIButtonActionsEnum.TUTORIALLEVEL);
            LevelButton.createLevelButton(790, 225, "04", UIButtonEnum.TUTORIALLEVEL, UIButtonActionsEnum.TUTORIALLEVEL);
            LevelButton.createLevelButton(1040, 225, "05", UIButtonEnum.TUTORIALLEVEL, UIButtonActionsEnum.TUTORIALLEVEL);
            
            Image lcdImage = new Image(getClass().getResourceAsStream("Images/LCD.png"));
            addScreenTitle(48, Color.KHAKI, "Tutorial Puzzles", lcdImage);
            
            //When key is pressed
            JavaPuzzleBall.getPrimaryStage().getScene().setOnKeyPressed(new EventHandler<KeyEvent>()
            {
                @Override
                public void handle(KeyEvent event)
                {
                    // Delete wipes the tutorial save data and then rebuilds this screen, so its
                    // level buttons are created again after the wipe.
                    if(event.getCode().equals(KeyCode.DELETE))
                    {
                        //Delete Save Data
                        SaveData.deleteSaveData(UIButtonEnum.TUTORIALLEVEL);
                        
                        //Play sound effect
                        AudioClip note01 = new AudioClip(this.getClass().getResource("Audio/Note4.wav").toString());
                        note01.play();
                        
                        //Reload screen
                        GameScreenEnum.unloadPrevious();
                        GameScreenEnum.TUTORIALLEVELS.loadScreen();
                    }
                }
            });
        }
    },
    /**
     * Twelve basic levels in a grid of five per row. The rows sit at y 225, 350 and 475, 125
     * apart, and the last row holds two buttons.
     */
    BASICLEVELS
    {
        @Override
        public void loadScreen()
        {
            GameScreenEnum.unloadPrevious();
            
            currentScreen = GameScreenEnum.BASICLEVELS;
            
            addOutsideEdge();
            
            JavaPuzzleBall.root.getChildren().add(Colorizeable.createPulsingBackground(0, 720, 1280, 200, Color.VIOLET));
            
            JavaPuzzleBall.root.getChildren().add(createMenuBackground());
            
            UIButton mainMenu = new UIButton(25, 600, "Main Menu", UIButtonEnum.MED, UIButtonActionsEnum.MAINMENU);
            // The label names the inheritance group, but the button uses the generic LEVELSELECT
            // action, like the next-screen button on the other level screens.
            UIButton inheritance = new UIButton(905, 600, "Inheritance Puzzles", UIButtonEnum.MED, UIButtonActionsEnum.LEVELSELECT);
            
            LevelButton.createLevelButton(40, 225, "01", UIButtonEnum.BASICLEVEL, UIButtonActionsEnum.BASICLEVEL);
            LevelButton.createLevelButton(290, 225, "02", UIButtonEnum.BASICLEVEL, UIButtonActionsEnum.BASICLEVEL);
            LevelButton.createLevelButton(540, 225, "03", UIButtonEnum.BASICLEVEL, UIButtonActionsEnum.BASICLEVEL);
            LevelButton.createLevelButton(790, 225, "04", UIButtonEnum.BASICLEVEL, UIButtonActionsEnum.BASICLEVEL);
            LevelButton.createLevelButton(1040, 225, "05", UIButtonEnum.BASICLEVEL, UIButtonActionsEnum.BASICLEVEL);
            
            LevelButton.createLevelButton(40, 350, "06", UIButtonEnum.BASICLEVEL, UIButtonActionsEnum.BASICLEVEL);
            LevelButton.createLevelButton(290, 350, "07", UIButtonEnum.BASICLEVEL, UIButtonActionsEnum.BASICLEVEL);
            LevelButton.createLevelButton(540, 350, "08", UIButtonEnum.BASICLEVEL, UIButtonActionsEnum.BASICLEVEL);
            LevelButton.createLevelButton(790, 350, "09", UIButtonEnum.BASICLEVEL, UIButtonActionsEnum.BASICLEVEL);
            LevelButton.createLevelButton(1040, 350, "10", UIButtonEnum.BASICLEVEL, UIButtonActionsEnum.BASICLEVEL);
            
            LevelButton.createLevelButton(40, 475, "11", UIButtonEnum.BASICLEVEL, UIButtonActionsEnum.BASICLEVEL);
            LevelButton.createLevelButton(290, 475, "12", UIButtonEnum.BASICLEVEL, UIButtonActionsEnum.BASICLEVEL);
            
            JavaPuzzleBall.root.getChildren().addAll(mainMenu.getImageView(), mainMenu.getLabel(), inheritance.getImageView(), inheritance.getLabel());
            
            Image lcdImage = new Image(getClass().getResourceAsStream("Images/LCD.png"));
            addScreenTitle(48, Color.VIOLET, "Basic Puzzles", lcdImage);
            
            //When key is pressed
            JavaPuzzleBall.getPrimaryStage().getScene().setOnKeyPressed(new EventHandler<KeyEvent>()
            {
                @Override
                public void handle(KeyEvent event)
                {
                    // Same Delete behaviour as the tutorial screen, applied to the basic levels'
                    // save data.
                    if(event.getCode().equals(KeyCode.DELETE))
                    {
                        //Delete Save Data
                        SaveData.deleteSaveData(UIButtonEnum.BASICLEVEL);
                        
                        //Play sound effect
                        AudioClip note01 = new AudioClip(this.getClass().getResource("Audio/Note4.wav").toString());
                        note01.play();
                        
                        //Reload Scene
                        GameScreenEnum.unloadPrevious();
                        GameScreenEnum.BASICLEVELS.loadScreen();
                    }
                }
            });
        }
    },
    /**
     * Five inheritance levels in one row, plus the mascot animation and the Delete key to clear
     * this group's saves.
     */
    INHERITANCELEVELS
    {
        @Override
        public void loadScreen()
        {
            GameScreenEnum.unloadPrevious();
            
            currentScreen = GameScreenEnum.INHERITANCELEVELS;
            
            addOutsideEdge();
            
            JavaPuzzleBall.root.getChildren().add(Colorizeable.createPulsingBackground(0, 720, 1280, 200, Color.TURQUOISE));
            
            JavaPuzzleBall.root.getChildren().add(createMenuBackground());
            
            UIButton mainMenu = new UIButton(25, 600, "Main Menu", UIButtonEnum.MED, UIButtonActionsEnum.MAINMENU);
            UIButton basic = new UIButton(905, 600, "Lambda Puzzles", UIButtonEnum.MED, UIButtonActionsEnum.LEVELSELECT);
            
            LevelButton.createLevelButton(40, 225, "01", UIButtonEnum.INHERITANCELEVEL, UIButtonActionsEnum.INHERITANCELEVEL);
            LevelButton.createLevelButton(290, 225, "02", UIButtonEnum.INHERITANCELEVEL, UIButtonActionsEnum.INHERITANCELEVEL);
            LevelButton.createLevelButton(540, 225, "03", UIButtonEnum.INHERITANCELEVEL, UIButtonActionsEnum.INHERITANCELEVEL);
            LevelButton.createLevelButton(790, 225, "04", UIButtonEnum.INHERITANCELEVEL, UIButtonActionsEnum.INHERITANCELEVEL);
            LevelButton.createLevelButton(1040, 225, "05", UIButtonEnum.INHERITANCELEVEL, UIButtonActionsEnum.INHERITANCELEVEL);
            
            // The mascot nodes are added before the Main Menu and next buttons, so those buttons
            // draw above it.
            addDukeTutorialImage();
            
            JavaPuzzleBall.root.getChildren().addAll(mainMenu.getImageView(), mainMenu.getLabel(), basic.getImageView(), basic.getLabel());
            
            Image lcdImage = new Image(getClass().getResourceAsStream("Images/LCD.png"));
            addScreenTitle(48, Color.TURQUOISE, "Inheritance Puzzles", lcdImage);
            
            //When key is pressed
            JavaPuzzleBall.getPrimaryStage().getScene().setOnKeyPressed(new EventHandler<KeyEvent>()
            {
                @Override
                public void handle(KeyEvent event)
                {
                    if(event.getCode().equals(KeyCode.DELETE))
                    {
                        //Delete Save Data
                        SaveData.deleteSaveData(UIButtonEnum.INHERITANCELEVEL);
                        
                        //Play sound effect
                        AudioClip note01 = new AudioClip(this.getClass().getResource("Audio/Note4.wav").toString());
                        note01.play();
                        
                        //Reload Scene
                        GameScreenEnum.unloadPrevious();
                        GameScreenEnum.INHERITANCELEVELS.loadScreen();
                    }
                }
            });
        }
    },
    /**
     * Fifteen lambda levels fill three full rows of five, using the same column and row spacing as
     * the basic screen.
     */
    LAMBDALEVELS
    {
        @Override
        public void loadScreen()
        {
            GameScreenEnum.unloadPrevious();
            
            currentScreen = GameScreenEnum.LAMBDALEVELS;
            
            addOutsideEdge();
            
            JavaPuzzleBall.root.getChildren().add(Colorizeable.createPulsingBackground(0, 720, 1280, 200, Color.ORANGE));
            
            JavaPuzzleBall.root.getChildren().add(createMenuBackground());
            
            UIButton mainMenu = new UIButton(25, 600, "Main Menu", UIButtonEnum.MED, UIButtonActionsEnum.MAINMENU);
            // The label here names Basic Puzzles; the actual target is decided by the LEVELSELECT
            // action.
            UIButton tutorial = new UIButton(905, 600, "Basic Puzzles", UIButtonEnum.MED, UIButtonActionsEnum.LEVELSELECT);
            
            LevelButton.createLevelButton(40, 225, "01", UIButtonEnum.LAMBDALEVEL, UIButtonActionsEnum.LAMBDALEVEL);
            LevelButton.createLevelButton(290, 225, "02", UIButtonEnum.LAMBDALEVEL, UIButtonActionsEnum.LAMBDALEVEL);
            LevelButton.createLevelButton(540, 225, "03", UIButtonEnum.LAMBDALEVEL, UIButtonActionsEnum.LAMBDALEVEL);
            LevelButton.createLevelButton(790, 225, "04", UIButtonEnum.LAMBDALEVEL, UIButtonActionsEnum.LAMBDALEVEL);
            LevelButton.createLevelButton(1040, 225, "05", UIButtonEnum.LAMBDALEVEL, UIButtonActionsEnum.LAMBDALEVEL);
            
            LevelButton.createLevelButton(40, 350, "06", UIButtonEnum.LAMBDALEVEL, UIButtonActionsEnum.LAMBDALEVEL);
            LevelButton.createLevelButton(290, 350, "07", UIButtonEnum.LAMBDALEVEL, UIButtonActionsEnum.LAMBDALEVEL);
            LevelButton.createLevelButton(540, 350, "08", UIButtonEnum.LAMBDALEVEL, UIButtonActionsEnum.LAMBDALEVEL);
            LevelButton.createLevelButton(790, 350, "09", UIButtonEnum.LAMBDALEVEL, UIButtonActionsEnum.LAMBDALEVEL);
            LevelButton.createLevelButton(1040, 350, "10", UIButtonEnum.LAMBDALEVEL, UIButtonActionsEnum.LAMBDALEVEL);
            
            LevelButton.createLevelButton(40, 475, "11", UIButtonEnum.LAMBDALEVEL, UIButtonActionsEnum.LAMBDALEVEL);
            LevelButton.createLevelButton(290, 475, "12", UIButtonEnum.LAMBDALEVEL, UIButtonActionsEnum.LAMBDALEVEL);
            LevelButton.createLevelButton(540, 475, "13", UIButtonEnum.LAMBDALEVEL, UIButtonActionsEnum.LAMBDALEVEL);
            LevelButton.createLevelButton(790, 475, "14", UIButtonEnum.LAMBDALEVEL, UIButtonActionsEnum.LAMBDALEVEL);
            LevelButton.createLevelButton(1040, 475, "15", UIButtonEnum.LAMBDALEVEL, UIButtonActionsEnum.LAMBDALEVEL);
            
            JavaPuzzleBall.root.getChildren().addAll(mainMenu.getImageView(), mainMenu.getLabel(), tutorial.getImageView(), tutorial.getLabel());
            
            Image lcdImage = new Image(getClass().getResourceAsStream("Images/LCD.png"));
            addScreenTitle(48, Color.ORANGE, "Lambda Puzzles", lcdImage);
            
            //When key is pressed
            JavaPuzzleBall.getPrimaryStage().getScene().setOnKeyPressed(new EventHandler<KeyEvent>()
            {
                @Override
                public void handle(KeyEvent event)
                {
                    // Same Delete behaviour as the other level screens, applied to the lambda
                    // levels' save data.
                    if(event.getCode().equals(KeyCode.DELETE))
                    {
                        //Delete Save Data
                        SaveData.deleteSaveData(UIButtonEnum.LAMBDALEVEL);
                        
                        //Play sound effect
                        AudioClip note01 = new AudioClip(this.getClass().getResource("Audio/Note4.wav").toString());
                        note01.play();
                        
                        //Reload Scene
                        GameScreenEnum.unloadPrevious();
                        GameScreenEnum.LAMBDALEVELS.loadScreen();
                    }
                }
            });
        }
    },
    /**
     * Hands off entirely to WinScreen. This branch neither calls unloadPrevious nor sets the
     * private currentScreen, so getCurrentScreenEnum keeps reporting the screen shown before.
     */
    WIN
    {
        @Override
        public void loadScreen()
        {
            WinScreen.loadScreen();
        }
    };
    
    //Store current screen enum that is being viewed by the user
    private static GameScreenEnum currentScreen;
    
    //The endless animation of Duke's ball, stopped when the screen is unloaded
    private static SequentialTransition dukeBallTransition;
    
    /**
     * Returns null until some loadScreen other than WIN's has run.
     */
    public static GameScreenEnum getCurrentScreenEnum()
    {
        return currentScreen;
    }
    
    //Abstract method that can be used in all types of GameScreenEnum types
    public abstract void loadScreen();
    
    //Replace the root node and scene to return to a clean state
    public static void unloadPrevious()
    {
        //Stop playing and destroy Video MediaPlayer
        if(Video.getMediaPlayer() != null)
        {
            // Playback is stopped first, and only then is the player reference cleared.
            Video.getMediaPlayer().stop();
            Video.clearMediaPlayer();
        }
        
        //Stop the Colorizeable color transition
        Colorizeable.tt.stop();
        // Null until a screen with the mascot animation has loaded. Afterwards it holds the last
        // one started, which may already be stopped.
        if(dukeBallTransition != null)
            dukeBallTransition.stop();
        
        //Create new root node
        JavaPuzzleBall.root = new Group();
        
        //Rectangle for clipping the area of the scene that will be viewable
        Rectangle clippingRect = new Rectangle(JavaPuzzleBall.nativeWidth, JavaPuzzleBall.nativeHeight);
        // Clips to the native area, so nothing outside 0 to nativeWidth by 0 to nativeHeight in
        // root coordinates is drawn, whatever the window size.
        JavaPuzzleBall.root.setClip(clippingRect);
        
        //Create a new Scene for the new root node
        JavaPuzzleBall.getPrimaryStage().setScene(new Scene(JavaPuzzleBall.root, JavaPuzzleBall.getPrimaryStage().getScene().getWidth(), JavaPuzzleBall.getPrimaryStage().getScene().getHeight(), Color.BLACK));
        
        //Center and scale the view root node
        JavaPuzzleBall.centerRoot();
        // Centering and scaling run after the new Scene is set, so they act on the new root. The
        // new Scene copies the old one's width and height, which requires a Scene to already be on
        // the stage.
        JavaPuzzleBall.scaleRoot();
        
        //Call garbage collection
        System.gc();
    }
    
    //Adds black rectangles to the edge of the root group node
    public static void addOutsideEdge()
    {
        // Four black bands just outside the native area: 200 pixels tall above and below, and 100
        // pixels wide to the left and right, each spanning the full native width or height.
        Rectangle topRect = new Rectangle(0, -200, JavaPuzzleBall.nativeWidth, 200);
        Rectangle bottomRect = new Rectangle(0, JavaPuzzleBall.nativeHeight, JavaPuzzleBall.nativeWidth, 200);
        Rectangle leftRect = new Rectangle(-100, 0, 100, JavaPuzzleBall.nativeHeight);
        Rectangle rightRect = new Rectangle(JavaPuzzleBall.nativeWidth, 0, 100, JavaPuzzleBall.nativeHeight);
        
        topRect.setFill(Color.BLACK);
        bottomRect.setFill(Color.BLACK);
        leftRect.setFill(Color.BLACK);
        rightRect.setFill(Color.BLACK);
        
        JavaPuzzleBall.root.getChildren().addAll(topRect, bottomRect, leftRect, rightRect);
    }
    
    //Loads and returns a colorizable ImageView with the menu background in the image
    private static ImageView createMenuBackground()
    {
        // The same Image backs both the visible view and its clip, so the tinted result is limited
        // to the image's own outline.
        Image background = new Image(GameScreenEnum.class.getResourceAsStream("Images/Background_05_full.png"));
        ImageView backgroundView = new ImageView(background);
        ImageView imageClip = new ImageView(background);
        backgroundView.setClip(imageClip);
        // Every menu starts with the same dark green tint; BACKGROUNDTEST later recolors this view
        // with random colors.
        Colorizeable.colorize(Color.rgb(10, 60, 10), backgroundView);
        // setCache asks JavaFX to keep a rendered bitmap of the node and reuse it for redraws.
        backgroundView.setCache(true);
        
        return backgroundView;
    }
    
    //Method for adding a screen title to a screen
    private static void addScreenTitle(int fontSize, Color labelColor, String label, Image lcdImage)
    {
        //Load LCD Image
        ImageView lcdImageView = new ImageView(lcdImage);
        lcdImageView.setPreserveRatio(true);
        // The frame is scaled to 241 pixels tall, keeping its aspect ratio.
        lcdImageView.setFitHeight(241);
        // X centers the scaled width, which is 241 times width over height, then shifts 4 pixels
        // right. For a native width of 1280 and an image three times wider than tall, that gives
        // (1280 - 723) / 2 + 4 = 282.5.
        lcdImageView.setX((JavaPuzzleBall.nativeWidth-(lcdImageView.getFitHeight()*lcdImage.getWidth()/lcdImage.getHeight()))/2 + 4);
        // The negative Y lifts the frame so its top 48 pixels fall above the visible area.
        lcdImageView.setY(-48);
        
        //Level Title
        Text title = new Text();
        title.setFont(Font.font(JavaPuzzleBall.getCourierFontName(), FontWeight.BOLD, fontSize));
        // The text box spans x 284 to 1004 with a 720 wrapping width, so centered lines sit around
        // x 644. With a native width of 1280, that matches the frame's 4-pixel shift.
        title.setX(284);
        title.setY(75);
        title.setFill(labelColor);
        title.setWrappingWidth(720);
        title.setTextAlignment(TextAlignment.CENTER);
        // VPos.CENTER makes y 75 the vertical middle of the text, so a two-line title such as the
        // main menu's grows evenly up and down.
        title.setTextOrigin(VPos.CENTER);
        title.setText(label);
        
        // The frame is added before the title so the text draws on top of it.
        JavaPuzzleBall.root.getChildren().addAll(lcdImageView, title);
    }
    
    //Method for adding Duke the mascot to a screen
    private static void addDukeTutorialImage()
    {
        //Duke
        Image dukeImage = new Image(GameScreenEnum.class.getResourceAsStream("Images/Duke.png"));
        ImageView dukeImageView = new ImageView(dukeImage);
        dukeImageView.setPreserveRatio(true);
        dukeImageView.setFitWidth(60);
        // X takes the fit width times the image's height-to-width ratio, halves what remains of
        // the native width, and adds half the fit width. For a square image and a native width of
        // 1280, that is (1280 - 60) / 2 + 30 = 640.
        dukeImageView.setX((JavaPuzzleBall.nativeWidth-(dukeImageView.getFitWidth()*dukeImage.getHeight()/dukeImage.getWidth()))/2 + dukeImageView.getFitWidth()/2);
        dukeImageView.setY(550);
        
        //Glove
        Image gloveImage = new Image(GameScreenEnum.class.getResourceAsStream("Images/Glove.png"));
        ImageView gloveImageView = new ImageView(gloveImage);
        gloveImageView.setPreserveRatio(true);
        gloveImageView.setFitWidth(50);
        // The glove sits 20 pixels right of and 10 pixels above the mascot's corner.
        gloveImageView.setX(dukeImageView.getX() + 20);
        gloveImageView.setY(dukeImageView.getY() - 10);
        
        //Ball
        Image ballImage = new Image(GameScreenEnum.class.getResourceAsStream("Images/Ball.png"));
        ImageView ballImageView = new ImageView(ballImage);
        ballImageView.setPreserveRatio(true);
        ballImageView.setFitWidth(25);
        ballImageView.setX(gloveImageView.getX() + 20);
        // The ball sits 20 pixels further right and 250 pixels above the glove, so it starts at y
        // 290 when the mascot is at y 550.
        ballImageView.setY(gloveImageView.getY() - 250);
        
        //Drop shadow effect for Duke
        DropShadow dropShadow = new DropShadow();
        dropShadow.setRadius(2.0);
        dropShadow.setColor(Color.rgb(255, 253, 153));
        dukeImageView.setEffect(dropShadow);
        
        //Animate ball
        ParallelTransition pt = ParallelTransitionBuilder.create()
                .node(ballImageView)
                .children(
                       FadeTransitionBuilder.create()
                        .duration(javafx.util.Duration.seconds(0.4))
                        .fromValue(0.0)
                        .toValue(1.0)
                        .build(),
                        TranslateTransitionBuilder.create()
                            .duration(javafx.util.Duration.seconds(3.5))
                            .interpolator(Interpolator.EASE_OUT)
                            .node(ballImageView)
                            .toY(260)
                            .build()
                )
                .build();
        
        // The fade-out starts only after the whole 3.5-second parallel stage ends, so one full
        // cycle lasts 3.9 seconds.
        FadeTransition fadeOut = FadeTransitionBuilder.create()
                .duration(javafx.util.Duration.seconds(0.4))
                .node(ballImageView)
                .fromValue(1.0)
                .toValue(0.0)
                .build();
        
        // The drop and fade-in are followed by a 0.4-second fade-out, and the sequence repeats
        // until the next screen is loaded.
        SequentialTransition st = SequentialTransitionBuilder.create()
                .node(ballImageView)
                .children(
                        pt,
                        fadeOut
                )
                .cycleCount(javafx.animation.Animation.INDEFINITE)
                .build();
        // Stored so unloadPrevious can stop it. Each call overwrites the reference, so only the
        // most recent mascot animation is tracked.
        st.play();
        dukeBallTransition = st;
        
        // Added last in this method, with the ball after the glove so the falling ball draws over
        // it.
        JavaPuzzleBall.root.getChildren().addAll(dukeImageView, gloveImageView, ballImageView);
    }
}
