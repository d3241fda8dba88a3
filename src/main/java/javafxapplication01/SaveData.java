/*
 * Keeps level-completion flags for each category in static boolean arrays and stores them as a
 * single line of '0' and '1' characters per category, in a folder under the user's home directory.
 * loadSaveData reads the basic, inheritance and lambda files. Tutorial flags are kept only in
 * memory and are never read or written. win sets a flag and rewrites that category's file, and
 * deleteSaveData clears a category. A missing or empty file is recreated from the current array.
 */
package javafxapplication01;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Logger;

public class SaveData {

    /**
     * Ends with a separator, so file names are appended directly to this path.
     */
    private static final String directory = System.getProperty("user.home") + System.getProperty("file.separator")
            + "JavaPuzzleBall_SaveData" + System.getProperty("file.separator");
    /**
     * The array sizes set how many levels each category has; longer file content is ignored and
     * shorter content leaves the later levels false.
     */
    private static boolean[] tutorialLevelsBeaten = new boolean[5];
    private static boolean[] basicLevelsBeaten = new boolean[15];
    private static boolean[] inheritanceLevelsBeaten = new boolean[10];
    private static boolean[] lambdaLevelsBeaten = new boolean[15];

    /**
     * Reads only the first line and only ever sets flags to true, so loading never clears flags
     * already set in memory. Example: "101" read into a five-element array gives true, false,
     * true, false, false.
     */
    private static void readSaveData(boolean[] boolArray, String filePath) {
        try {
            FileReader fin = new FileReader(filePath);
            BufferedReader b = new BufferedReader(fin);
            String line = b.readLine();
            b.close();
            char[] charArray = line.toCharArray();

            for (int i = 0; i < charArray.length && i < boolArray.length; i++) {
                if (charArray[i] == '1') {
                    boolArray[i] = true;
                }
            }
        } catch (FileNotFoundException ef) {
            // The first run lands here: the directory and file are created, then the current array
            // is written. With no wins yet, that is all '0's, one per level.
            createSaveData(filePath);
            writeSaveData(boolArray, filePath, true);
            System.err.println("File not found...  Creating file.\n" + filePath);
        } catch (NullPointerException en) {
            writeSaveData(boolArray, filePath, true);
            System.err.println("Data not initalized...  Initializing data.");
        } catch (IOException ei) {
            System.err.println("IO Exception");
        }
    }

    /**
     * Serialises the array in index order, one character per level. retry allows one
     * create-and-rewrite after a failure; the nested call passes false, so recursion stops after a
     * single retry.
     */
    private static void writeSaveData(boolean[] boolArray, String filePath, boolean retry) {
        String data = "";

        for (boolean b : boolArray) {
            if (b) {
                data += "1";
            } else {
                data += "0";
            }
        }

        try (FileWriter fout = new FileWriter(filePath)) {
            fout.write(data);
        } catch (FileNotFoundException ef) {
            if (retry) {
                createSaveData(filePath);
                writeSaveData(boolArray, filePath, false);
                System.err.println("File not found...  Creating file.\n" + filePath);
            } else {
                System.err.println("Failed to save data.");
            }
        } catch (NullPointerException en) {
            if (retry) {
                writeSaveData(boolArray, filePath, false);
                System.err.println("Data not initalized...  Initializing data.");
            } else {
                System.err.println("Failed to initialize data.");
            }
        } catch (IOException ei) {
            System.err.println("IO Exception");
        }
    }

    private static void createSaveData(String filePath) {
        // mkdir makes only the last folder, whose parent is the user's home directory.
        if (!new File(directory).exists()) {
            new File(directory).mkdir();
        }

        File newFile = new File(filePath);
        try {
            // createNewFile returns false without error if the file already exists.
            newFile.createNewFile();
        } catch (IOException ex) {
            Logger.getLogger(SaveData.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
    }

    public static void loadSaveData() {
        readSaveData(basicLevelsBeaten, directory + "Basic.txt");
        readSaveData(inheritanceLevelsBeaten, directory + "Inheritance.txt");
        readSaveData(lambdaLevelsBeaten, directory + "Lambda.txt");
    }

    /**
     * levelInt is one-based, for example level 3 sets index 2; values outside 1 to 15 are ignored.
     */
    public static void win(UIButtonEnum levelType, int levelInt) {
        if (levelInt <= 0 || levelInt > 15) {
            return;
        }
        if (levelType.equals(UIButtonEnum.TUTORIALLEVEL)) {
            // Tutorial progress is only updated in memory, so it is lost when the program exits.
            tutorialLevelsBeaten[levelInt - 1] = true;
        } else if (levelType.equals(UIButtonEnum.BASICLEVEL)) {
            basicLevelsBeaten[levelInt - 1] = true;
            writeSaveData(basicLevelsBeaten, directory + "Basic.txt", true);
        } else if (levelType.equals(UIButtonEnum.INHERITANCELEVEL)) {
            inheritanceLevelsBeaten[levelInt - 1] = true;
            writeSaveData(inheritanceLevelsBeaten, directory + "Inheritance.txt", true);
        } else if (levelType.equals(UIButtonEnum.LAMBDALEVEL)) {
            lambdaLevelsBeaten[levelInt - 1] = true;
            writeSaveData(lambdaLevelsBeaten, directory + "Lambda.txt", true);
        }
    }

    public static void deleteSaveData(UIButtonEnum levelType) {
        if (levelType.equals(UIButtonEnum.TUTORIALLEVEL)) {
            for (int i = 0; i < tutorialLevelsBeaten.length; i++) {
                tutorialLevelsBeaten[i] = false;
            }
        } else if (levelType.equals(UIButtonEnum.BASICLEVEL)) {
            for (int i = 0; i < basicLevelsBeaten.length; i++) {
                basicLevelsBeaten[i] = false;
            }
            writeSaveData(basicLevelsBeaten, directory + "Basic.txt", true);
        } else if (levelType.equals(UIButtonEnum.INHERITANCELEVEL)) {
            for (int i = 0; i < inheritanceLevelsBeaten.length; i++) {
                inheritanceLevelsBeaten[i] = false;
            }
            writeSaveData(inheritanceLevelsBeaten, directory + "Inheritance.txt", true);
        } else if (levelType.equals(UIButtonEnum.LAMBDALEVEL)) {
            for (int i = 0; i < lambdaLevelsBeaten.length; i++) {
                lambdaLevelsBeaten[i] = false;
            }
            writeSaveData(lambdaLevelsBeaten, directory + "Lambda.txt", true);
        }
    }

    /**
     * Indexes are one-based like win; an index above the array length returns false instead of
     * throwing.
     */
    public static boolean getTutorialLevelBeaten(int i) {
        if (i <= tutorialLevelsBeaten.length) {
            return tutorialLevelsBeaten[i - 1];
        }
        return false;
    }

    public static boolean getBasicLevelBeaten(int i) {
        if (i <= basicLevelsBeaten.length) {
            return basicLevelsBeaten[i - 1];
        }
        return false;
    }

    public static boolean getInheritanceLevelBeaten(int i) {
        if (i <= inheritanceLevelsBeaten.length) {
            return inheritanceLevelsBeaten[i - 1];
        }
        return false;
    }

    public static boolean getLambdaLevelBeaten(int i) {
        if (i <= lambdaLevelsBeaten.length) {
            return lambdaLevelsBeaten[i - 1];
        }
        return false;
    }
}
