/*
 * Loads one puzzle level, runs it, and tears it down, keeping the current level's state in static
 * fields that other classes read. loadLevel runs the private constructor, which records the level
 * number and type, creates a new Game and GameRunnerFx, picks a level file and title colour by
 * type, and has LevelBuilder fill the shared static object registries. drawLevel then adds those
 * objects to JavaPuzzleBall.root in a fixed stacking order and creates the effects canvas, and
 * only after that does initGameEngine start the runner and attach a listener for ball moves, wall
 * hits, game over and wins. unloadLevel undoes this by dropping collisions, clearing every
 * registry and the scene, stopping the runner, and going back to the level-select screen for the
 * current type.
 */
package javafxapplication01;

import com.oracle.stcurr.javafundamentalsengine.engine.Game;
import com.oracle.stcurr.javafundamentalsengine.engine.GameListener;
import com.oracle.stcurr.javafundamentalsengine.engine.GameObject;
import com.oracle.stcurr.javafundamentalsengine.engine.GameRunner;
import com.oracle.stcurr.javafundamentalsengine.engine.GameRunnerFx;
import com.oracle.stcurr.javafundamentalsengine.engine.GameRunnerListener;
import com.oracle.stcurr.javafundamentalsengine.engine.SfxEngine;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javafx.geometry.VPos;
import javafx.scene.canvas.Canvas;
import javafx.scene.effect.BlendMode;
import javafx.scene.image.ImageView;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;

import javafxapplication01.sfx.ClearCanvasSFX;
import javafxapplication01.sfx.FireworksSFX;

public class Level {

    /**
     * Count of root children added before the level geometry, which is the index where geometry
     * images begin; reset to 0 in the constructor and set in drawLevel.
     */
    private static int backgroundImagesIndex = 0;
    private static int levelInt;
    private static UIButtonEnum levelType = UIButtonEnum.BASICLEVEL;
    /**
     * One effects engine shared by every level; initFx empties it whenever a level starts, is
     * lost, or is won, so earlier effects never carry over.
     */
    public static final SfxEngine sfxEngine = SfxEngine.defaultEngine();
    
    /**
     * The game runner.
     */
    public static GameRunner runner;
    
    /**
     * The game world.
     */
    public static Game game;
    /**
     * Effects canvas, recreated by each drawLevel call; the runner listener and the fireworks
     * effect both draw on it.
     */
    public static Canvas sfxlayer;
            
    /**
     * The statics must be set in this order: game and runner exist before drawLevel, and drawLevel
     * creates sfxlayer before initGameEngine and the runner listener use it.
     */
    private Level(String levelNumber, UIButtonEnum be){
        backgroundImagesIndex = 0;
        // Integer.parseInt throws NumberFormatException if levelNumber is not a plain integer, so
        // nothing is built for such input.
        levelInt = Integer.parseInt(levelNumber);
        levelType = be;
        game = new Game();
        runner = new GameRunnerFx();
        runner.setRunnerListener(new GameRunnerListener(){
            @Override
            public void newGame(Game game){
                // Each new game wipes the whole effects canvas, and the canvas is shown only while
                // a game exists (hidden when newGame gets null).
                sfxlayer.getGraphicsContext2D().clearRect(0, 0, sfxlayer.getWidth(), sfxlayer.getHeight());
                sfxlayer.setVisible(game != null);
            }
        });
        // Paired with JavaPuzzleBall.centerRoot at the end of drawLevel, which runs once every
        // child has been added.
        JavaPuzzleBall.uncenterRoot();
        String filename;
        Color color;
        // Each level type maps to its own folder and title colour; for example TUTORIALLEVEL with
        // "3" reads "TutorialLevels/Level3.txt" in khaki.
        if(be.equals(UIButtonEnum.TUTORIALLEVEL)){
            filename = "TutorialLevels/Level"+levelNumber+".txt";
            color = Color.KHAKI;
        }
        else if(be.equals(UIButtonEnum.BASICLEVEL)){
            filename = "BasicLevels/Level"+levelNumber+".txt";
            color = Color.VIOLET;
        }
        else if(be.equals(UIButtonEnum.INHERITANCELEVEL)){
            filename = "InheritanceLevels/Level"+levelNumber+".txt";
            color = Color.TURQUOISE;
        }
        else if(be.equals(UIButtonEnum.LAMBDALEVEL)){
            filename = "LambdaLevels/Level"+levelNumber+".txt";
            color = Color.ORANGE;
        }
        else{
            filename = "BasicLevels/"+levelNumber+".txt";
            color = Color.YELLOW;
        }
        // LevelBuilder fills the static lists (wheels, icons, bumpers, geometry, collectables,
        // ball, goal) that drawLevel walks next.
        LevelBuilder currentLevel = new LevelBuilder(filename);
        // The buttons sit right of the 900-pixel-wide board, in the same strip as the level title.
        UIPlayButton playButton = new UIPlayButton(1177, 4);
        UIButton optionsButton = new UIButton(903, 4, "Level Select", UIButtonEnum.SMALL, UIButtonActionsEnum.QUITLEVEL);
        drawLevel(filename, color, currentLevel.getBackgroundView(), currentLevel.getUIPanelView(), 
                currentLevel.getIconContainerView(), currentLevel.getUIHeaderView(), playButton, optionsButton, 
                currentLevel.getLCD());
        initGameEngine();
    }
    
    /**
     * Loads the level.
     * @param levelNumber String containing level integer
     * @param be the type of level
     */
    public static void loadLevel(String levelNumber, UIButtonEnum be){
        // Constructor will do all the work for this function.
        new Level(levelNumber, be);
    }
    
    /**
     * Adds every level image to JavaPuzzleBall.root; later children draw on top, so the order of
     * these adds is the visual stacking from background up to the ball.
     */
    private static void drawLevel(String filename, Color color, ImageView backgroundView, ImageView UIPanelView,
            ImageView iconContainerView, ImageView UIHeaderView, UIPlayButton playButton,
            UIButton optionsButton, ScrollingLCD lcd){
        
        Text levelName = new Text();
        int fontSize = 20;

        levelName.setFill(color);
        levelName.setFont(Font.font(JavaPuzzleBall.getCourierFontName(), FontWeight.BOLD, fontSize));
        levelName.setX(900);
        levelName.setY(28);
        // Width 380 starting at x 900 centres the title across the 900 to 1280 strip beside the
        // board.
        levelName.setWrappingWidth(380);
        levelName.setTextAlignment(TextAlignment.CENTER);
        levelName.setTextOrigin(VPos.CENTER);
        // Builds "Type.Number" from the path; for "BasicLevels/Level23.txt" the first part is
        // "Basic" and the text after "/Level" up to the last dot is "23", giving "Basic.23".
        levelName.setText(filename.substring(0, filename.indexOf("Levels/"))+"."+
                filename.substring(filename.lastIndexOf("/Level")+6, filename.lastIndexOf(".")));
        // Titles holding ".2" lose that 2 and get a star; "Basic.23" becomes "Basic.3*".
        if(levelName.getText().contains(".2"))
            levelName.setText(levelName.getText().replace(".2", ".")+"*");
        
        // drawable objects are laid in order.
        JavaPuzzleBall.root.getChildren().addAll(backgroundView, UIPanelView, UIHeaderView, levelName,
                playButton.getImageView(), playButton.getLabel(), optionsButton.getImageView(), 
                optionsButton.getLabel());
        // Levels without a scrolling LCD give null here, so it is drawn only when present.
        if(lcd!=null)
            lcd.drawObject();
        // Lambda levels get no icon container image.
        if(!levelType.equals(UIButtonEnum.LAMBDALEVEL))
            JavaPuzzleBall.root.getChildren().add(iconContainerView);
        sfxlayer = new Canvas(900, 720);
        // ADD blend makes the effect pixels brighten whatever lies beneath instead of covering it.
        sfxlayer.setBlendMode(BlendMode.ADD);
        JavaPuzzleBall.root.getChildren().add(sfxlayer);
        sfxlayer.setVisible(false);
        // Goal and glove go above the effects canvas and below the wheels, slots, lights and icons
        // added next.
        if(Goal.getSingletonGoal()!=null)
            JavaPuzzleBall.root.getChildren().addAll(Goal.getSingletonGoal().getImageView(), Goal.getSingletonGoal().getGloveImageView());
        for(UIWheel w : UIWheel.getWheelList()){ // Specifically place this above goal, but below ball
            JavaPuzzleBall.root.getChildren().add(w.getImageView());
            for(UIBehaviorSlot s : w.getSlotList()){
                JavaPuzzleBall.root.getChildren().add(s.getImageView());
            }
            for(UIWheelLight l : w.getLightList()){
                JavaPuzzleBall.root.getChildren().add(l.getImageView());
            }
        }
        for(UIBehaviorIcon i : UIBehaviorIcon.getIconList()){
            JavaPuzzleBall.root.getChildren().add(i.getImageView());
        }
        // Recorded before any geometry is added, so it equals the index of the first geometry
        // image in root's children.
        backgroundImagesIndex = JavaPuzzleBall.root.getChildren().size();
        for(LevelGeometry i : LevelGeometry.getLevelGeometryList()){
            JavaPuzzleBall.root.getChildren().add(i.getImage());
        }
        for(Bumper b : BlueBumper.getBumperList()){
            // Each bumper's behaviour images are added before the bumper so they lie beneath it.
            for(AssignableBehavior a : b.getAssignableBehaviors())
                JavaPuzzleBall.root.getChildren().add(a.getImageView());
            JavaPuzzleBall.root.getChildren().add(b.getImageView());
        }
        for(Bumper b : RedBumper.getBumperList()){
            for(AssignableBehavior a : b.getAssignableBehaviors())
                JavaPuzzleBall.root.getChildren().add(a.getImageView());
            JavaPuzzleBall.root.getChildren().add(b.getImageView());
        }
        if(LambdaDirectionUI.getSingletonLambdaDirectionUI()!=null){
            LambdaDirectionUI d = LambdaDirectionUI.getSingletonLambdaDirectionUI();
            JavaPuzzleBall.root.getChildren().addAll(d.getContainerView(), d.getText(), d.getDirectionComboBox());
        }
        // Filter combo boxes are added after their container and text so they sit on top and stay
        // clickable.
        for(LambdaFilterUI f : LambdaFilterUI.getFilterUIList()){
            JavaPuzzleBall.root.getChildren().addAll(f.getContainerView(), f.getText());
            f.getComboBoxList().forEach((c) -> {
            JavaPuzzleBall.root.getChildren().add(c);
        });
        }
        for(LambdaCollectable lc : LambdaCollectable.getObjectList()){
            // Blue collectables get a glow image placed beneath the collectable and its number
            // label.
            if(lc.getColor()==Color.BLUE)
                JavaPuzzleBall.root.getChildren().add(lc.getGlowImageView());
            JavaPuzzleBall.root.getChildren().addAll(lc.getImageView(), lc.getNumberLabel());
        }
        for(UIBehaviorIcon i : UIBehaviorIcon.getIconList()){// All bumpers are initially off
            // Icons that start in a slot apply their behaviour to that wheel's bumpers, with false
            // as the last argument.
            if(i.getAssignedSlot()!=null)
                i.getIconEnum().assignBehavior(i.getAssignedSlot().getUIWheel().getWheelEnum().getBumperList(),
                    i.getAssignedSlot(), i.getAssignedSlot().getUIWheel().getWheelEnum().getColor(),
                    i.getAssignedSlot().getUIWheel().getWheelEnum(), false);
        }
        // The ball and its indicator are added last so they draw above everything else.
        JavaPuzzleBall.root.getChildren().addAll(Ball.getSingletonBall().getImageView(), Ball.getSingletonBall().getIndicator());
        GameScreenEnum.addOutsideEdge();
        JavaPuzzleBall.centerRoot();
    }
    
    /**
     * Removes the level, used before switching to a new screen.
     */
    public static void unloadLevel(){
        UIPlayButton.stop();
        // Collisions are removed while the bumper lists still hold the objects; the lists are
        // cleared further down, after which these references would be gone.
        for(Bumper i : BlueBumper.getBumperList()){ // Remove the collision list from the individual bumpers (actions)
            for(AssignableBehavior j : i.getAssignableBehaviors())
                j.removeCollision();
            i.removeCollision();
        }
        for(Bumper i : RedBumper.getBumperList()){
            for(AssignableBehavior j : i.getAssignableBehaviors())
                j.removeCollision();
            i.removeCollision();
        }
        for(LambdaCollectable lc : LambdaCollectable.getObjectList()){
            lc.removeCollision();
        }
        // Ball and goal may be absent, so each is checked before its collision is dropped and the
        // singleton removed.
        if(Ball.getSingletonBall()!=null){
            Ball.getSingletonBall().removeCollision();
            Ball.removeBall();
        }
        if(Goal.getSingletonGoal()!=null){
            Goal.getSingletonGoal().removeCollision();
            Goal.removeGoal();
        }
        UIWheel.getWheelList().clear();
        UIBehaviorIcon.getIconList().clear();
        LevelGeometry.getLevelGeometryList().clear();
        GreenBumper.getBumperList().clear();
        BlueBumper.getBumperList().clear();
        RedBumper.getBumperList().clear();
        LambdaDirectionUI.removeLambdaDirectionUI();
        LambdaFilterUI.getFilterUIList().clear();
        LambdaCollectable.getObjectList().clear();
        // Clearing root also removes the effects canvas and any debug lines still shown.
        JavaPuzzleBall.root.getChildren().clear();
        game.removeAllWalls();
        game.removeAllGameObjects();
        // game and runner are nulled here and rebuilt by the next loadLevel; levelType is kept, so
        // exitToLevelSelect can still choose the screen.
        game = null;
        runner.stop();
        runner = null;
        exitToLevelSelect();
    }

    /**
     * Get the amount of images in the background.
     * @return the amount of images in the background
     */
    public static int getBackgroundImagesIndex(){
        return backgroundImagesIndex;
    }
    
    /**
     * Exit to the level select screen. 
     */
    public static void exitToLevelSelect(){
        // Picks the level-select screen for the current type; a type with no branch here loads no
        // screen.
        if(levelType.equals(UIButtonEnum.TUTORIALLEVEL))
            GameScreenEnum.TUTORIALLEVELS.loadScreen();
        else if(levelType.equals(UIButtonEnum.BASICLEVEL))
            GameScreenEnum.BASICLEVELS.loadScreen();
        else if(levelType.equals(UIButtonEnum.INHERITANCELEVEL))
            GameScreenEnum.INHERITANCELEVELS.loadScreen();
        else if(levelType.equals(UIButtonEnum.LAMBDALEVEL))
            GameScreenEnum.LAMBDALEVELS.loadScreen();
    }
    
    /**
     * Toggle the Level Type between Basic, Inheritance, Lambda, and Tutorial.
     */
    public static void toggleLevelType(){
        // Cycles Basic to Inheritance to Lambda and back to Basic; Tutorial goes to Basic and is
        // never reached from another type.
        if(levelType.equals(UIButtonEnum.TUTORIALLEVEL))
            levelType = UIButtonEnum.BASICLEVEL;
        else if(levelType.equals(UIButtonEnum.BASICLEVEL))
            levelType = UIButtonEnum.INHERITANCELEVEL;
        else if(levelType.equals(UIButtonEnum.INHERITANCELEVEL))
            levelType = UIButtonEnum.LAMBDALEVEL;
        else if(levelType.equals(UIButtonEnum.LAMBDALEVEL))
            levelType = UIButtonEnum.BASICLEVEL;
    }

    /**
     * Gets the level number (i.e. 1,2,3,4).
     * @return the level number
     */
    public static int getLevelInt() {
        return levelInt;
    }
    
    /**
     * Gets the type of level we are on (basic, lambda, inheritance).
     * @return the level type
     */
    public static UIButtonEnum getLevelType(){
        return levelType;
    }
    
    public static void setLevelType(UIButtonEnum b){
        levelType = b;
    }
    
    /**
     * Adds the bumper's debug lines to the game board.
     * @param b the bumper whose debug lines are drawn
     */
    public static void drawBumperDebugLine(Bumper b){
        // Adds each debug line to root, so the lines draw above everything added before them.
        for(Line l : b.getDebugLineList())
            JavaPuzzleBall.root.getChildren().add(l);
        
    }
    
    /**
     * Removes the bumper's debug lines from the game board.
     * @param b the bumper whose debug lines are removed
     */
    public static void undrawBumperDebugLine(Bumper b){
        // Removing a line that is not in root's children leaves the list unchanged.
        for(Line l : b.getDebugLineList())
            JavaPuzzleBall.root.getChildren().remove(l);
    }
    
    /**
     * inits the game engine.
     */
    private void initGameEngine() {
        // Clears effects left from a previous level before this game starts.
        initFx(sfxlayer, sfxEngine);
        

        // Set the game's sfx engine.
        game.setSfxEngine(sfxEngine);

        // Inform our runner the game is ready to start.
        runner.start();
        
        // Ball speed is set after the runner is started, from the Ball start velocity.
        game.getBall().setSpeed(Ball.getStartVelocity());
        
        // Set the game's board area.
        game.setBoard(new Rectangle2D.Double(0, 0, 900, 720));
        
        // Create a game listener.
        game.addGameListener(new GameListener() {

            @Override
            public void ballMoved(Point2D pd) {
                // Each engine move is copied onto the on-screen ball image.
                Ball.getSingletonBall().setPosition(pd);
            }

            @Override
            public void wallCollide(Point2D pd, Line2D line2d) {
                // Every wall hit spawns fireworks on the effects canvas at the hit point, using
                // the ball's current direction, and plays the geometry tone.
                sfxEngine.addSfx(new FireworksSFX(sfxlayer, pd, 100, 15, 30, game.getBall().getDirection()));
                LevelGeometry.playTone();
            }

            @Override
            public void gameOver(Point2D pd) {
                // A loss clears effects and stops play; on lambda levels the engine ball is also
                // put back at the start position and direction.
                initFx(sfxlayer, sfxEngine);
                UIPlayButton.stop();
                if(levelType.equals(UIButtonEnum.LAMBDALEVEL)){// Stops automatically if you fail
                    game.getBall().setLocation(Ball.getSingletonBall().getStartPosition());
                    game.getBall().setDirection(Ball.getSingletonBall().getStartDirection());
                }
            }

            @Override
            public void win(Point2D pd) {
                initFx(sfxlayer, sfxEngine);
                Goal.playTone();
                // A win is saved for this type and number before the win screen loads; lambda
                // levels also put the engine ball back at its start.
                SaveData.win(levelType, levelInt);
                GameScreenEnum.WIN.loadScreen();
                if(levelType.equals(UIButtonEnum.LAMBDALEVEL)){// Stops automatically if you win
                    game.getBall().setLocation(Ball.getSingletonBall().getStartPosition());
                    game.getBall().setDirection(Ball.getSingletonBall().getStartDirection());
                }
            }

            @Override
            public void objectCollide(Point2D pd, GameObject go) {
            }
        });
    }
    /**
     * Removes any old SFXs and clears the effects canvas.
     *
     * @param canvas the canvas the effects are drawn on
     * @param sfxEngine the engine running the effects
     */
    private void initFx(Canvas canvas, SfxEngine sfxEngine) {
        // Clear the SFX engine of any old effects.
        sfxEngine.clear();
        // After the engine is cleared, a ClearCanvasSFX is queued so the canvas itself is wiped
        // too.
        sfxEngine.addSfx(new ClearCanvasSFX(canvas));
    }
}
