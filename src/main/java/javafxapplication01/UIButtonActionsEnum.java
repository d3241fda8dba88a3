/*
 * Gives each button its click behaviour: every constant overrides onClick to load a GameScreenEnum
 * screen, change or load a Level, print the label, or exit. UIButton calls onClick with the
 * button's label text. TEST and the level constants use that text; the others ignore it. Several
 * constants call GameScreenEnum.unloadPrevious before loading, so the previous screen is cleared
 * before the new one is shown.
 */
package javafxapplication01;

public enum UIButtonActionsEnum {
    
    TEST {
        @Override public void onClick(String buttonLabel) {
            System.out.println(buttonLabel);
        }
    },
    MAINMENU {
        @Override public void onClick(String buttonLabel) {
            GameScreenEnum.MAINMENU.loadScreen();
        }
    },
    LEVELSELECT {
        @Override public void onClick(String buttonLabel) {
            // The level type is toggled only when leaving from a screen other than the main menu;
            // from the main menu it goes straight to level select unchanged.
            if (!GameScreenEnum.getCurrentScreenEnum().equals(GameScreenEnum.MAINMENU)) {
                Level.toggleLevelType();
            }
            Level.exitToLevelSelect();
        }
    },
    TUTORIALMENU {
        @Override public void onClick(String buttonLabel) {
            // Each menu constant clears the previous screen, shows its level list, and records the
            // matching UIButtonEnum level type with Level.
            GameScreenEnum.unloadPrevious();
            GameScreenEnum.TUTORIALLEVELS.loadScreen();
            Level.setLevelType(UIButtonEnum.TUTORIALLEVEL);
        }
    },
    BASICMENU {
        @Override public void onClick(String buttonLabel) {
            GameScreenEnum.unloadPrevious();
            GameScreenEnum.BASICLEVELS.loadScreen();
            Level.setLevelType(UIButtonEnum.BASICLEVEL);
        }
    },
    INHERITANCEMENU {
        @Override public void onClick(String buttonLabel) {
            GameScreenEnum.unloadPrevious();
            GameScreenEnum.INHERITANCELEVELS.loadScreen();
            Level.setLevelType(UIButtonEnum.INHERITANCELEVEL);
        }
    },
    LAMBDAMENU {
        @Override public void onClick(String buttonLabel) {
            GameScreenEnum.unloadPrevious();
            GameScreenEnum.LAMBDALEVELS.loadScreen();
            Level.setLevelType(UIButtonEnum.LAMBDALEVEL);
        }
    },
    /**
     * The label text is the level name passed to Level.loadLevel, so a level button's label must
     * match a level that Level can load.
     */
    TUTORIALLEVEL {
        @Override public void onClick(String buttonLabel) {
            GameScreenEnum.unloadPrevious();
            Level.loadLevel(buttonLabel, UIButtonEnum.TUTORIALLEVEL);
        }
    },
                BASICLEVEL {
        @Override public void onClick(String buttonLabel) {
            GameScreenEnum.unloadPrevious();
            Level.loadLevel(buttonLabel, UIButtonEnum.BASICLEVEL);
        }
    },
    INHERITANCELEVEL {
        @Override public void onClick(String buttonLabel) {
            GameScreenEnum.unloadPrevious();
            Level.loadLevel(buttonLabel, UIButtonEnum.INHERITANCELEVEL);
        }
    },
    LAMBDALEVEL {
        @Override public void onClick(String buttonLabel) {
            GameScreenEnum.unloadPrevious();
            Level.loadLevel(buttonLabel, UIButtonEnum.LAMBDALEVEL);
        }
    },
    LAMBDAHINTLEVEL {
        @Override public void onClick(String buttonLabel) {
            GameScreenEnum.unloadPrevious();
            // Turns a hint label into a lambda level name by replacing its first "Hint " with "2",
            // e.g. "Hint 3" becomes "23", then loads it as a LAMBDALEVEL.
            buttonLabel = buttonLabel.replaceFirst("Hint ", "2");
            Level.loadLevel(buttonLabel, UIButtonEnum.LAMBDALEVEL);
        }
    },
    CREDITS {
        @Override public void onClick(String buttonLabel) {
            GameScreenEnum.CREDITS.loadScreen();
        }
    },
    BACKGROUNDTEST {
        @Override public void onClick(String buttonLabel) {
            GameScreenEnum.BACKGROUNDTEST.loadScreen();
        }
    },
    WIN {
        @Override public void onClick(String buttonLabel) {
            GameScreenEnum.WIN.loadScreen();
        }
                
    },
    QUITWIN {
        @Override public void onClick(String buttonLabel) {
            // The win screen is loaded before the current level is unloaded.
            GameScreenEnum.WIN.loadScreen();
            Level.unloadLevel();
        }
    },
    QUITLEVEL {
        @Override public void onClick(String buttonLabel) {
            Level.unloadLevel();
        }
    },
    QUITGAME {
        @Override public void onClick(String buttonLabel) {
            // Ends the JVM with status 0; nothing after this call runs.
            System.exit(0);
        }
    };
    
    abstract public void onClick(String buttonLabel);
    
}
