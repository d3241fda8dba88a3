package javafxapplication01;

/**
 * An enum of each valid level geometry that can be created.
 * 
 */
public enum LevelGeometryEnum {

    // Square and its derivatives
    /**
     * The square level geometry.
     */
    SQUARE {
        // toString returns a resource path loaded by LevelGeometry, so lookups by name must use
        // name() or valueOf.
        @Override
        public String toString() {
            return "Images/LevelGeometry/Square.png";
        }
    },
    /**
     * The medium square level geometry.
     */
    MEDSQUARE {
        @Override
        public String toString() {
            return "Images/LevelGeometry/MedSquare.png";
        }
    },
    /**
     * The big square level geometry.
     */
    BIGSQUARE {
        @Override
        public String toString() {
            return "Images/LevelGeometry/BigSquare.png";
        }
    },
    
    // Rectangle and its derivatives
    /**
     * The rectangle level geometry.
     */
    RECTANGLE {
        @Override
        public String toString() {
            return "Images/LevelGeometry/Rectangle.png";
        }
    },
    /**
     * The big rectangle level geometry.
     */
    BIGRECTANGLE {
        @Override
        public String toString() {
            return "Images/LevelGeometry/BigRectangle.png";
        }
    },
    
    // Triangle and its derivatives
    /**
     * The triangle level geometry.
     */
    TRIANGLE {
        // Names containing TRIANGLE are built as LevelGeometryTriangle. Names containing SQUARE or
        // RECTANGLE are built as LevelGeometryRectangle.
        @Override
        public String toString() {
            return "Images/LevelGeometry/Triangle.png";
        }
    },
    /**
     * The medium triangle level geometry.
     */
    MEDTRIANGLE {
        @Override
        public String toString() {
            return "Images/LevelGeometry/MedTriangle.png";
        }
    },
    /**
     * The big triangle level geometry.
     */
    BIGTRIANGLE {
        @Override
        public String toString() {
            return "Images/LevelGeometry/BigTriangle.png";
        }
    }
}
