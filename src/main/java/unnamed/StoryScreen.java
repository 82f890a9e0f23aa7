package unnamed;

/**
 * The scores screen (207): the saved player name and top score of survival mode,
 * opened by the menu's "scores" button and by survival's "show rank".
 */
public final class StoryScreen extends AboutScreen {

    final String title() {
        return "TOP SCORE";
    }

    final String[] lines() {
        // The empty string leaves a blank line between the name and the score.
        return new String[]{"NAME", AppState.userName, "", "SCORE", Integer.toString(AppState.topScore)};
    }
}
