/*
 * Builds the lambda panels a level needs from flags: an optional direction panel, then at most one
 * filter panel at y 270, chosen in the order plain, forEach-block, OR, two-filters. A second plain
 * filter at y 510 is added only alongside the first plain one.
 */
package javafxapplication01;

public class LambdaUIBuilder {

    public LambdaUIBuilder(boolean hasDirectionUI, boolean hasFilterUI1, boolean hasFilterUI2,
                           boolean hasFilterUIForEachBlock, boolean hasFilterUIOr, boolean hasFilterUITwoFilters) {

        if (hasDirectionUI) {
            new LambdaDirectionUI();
        }

        if (hasFilterUI1) {
            new LambdaFilterUI(270);
            if (hasFilterUI2)
                new LambdaFilterUI(510);
        } else if (hasFilterUIForEachBlock) {
            new LambdaFilterUIForEachBlock(270);
        } else if (hasFilterUIOr) {
            new LambdaFilterUIOr(270);
        } else if (hasFilterUITwoFilters) {
            new LambdaFilterUITwoFilters(270);
        }
    }
}
