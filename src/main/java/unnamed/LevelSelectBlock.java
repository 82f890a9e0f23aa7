/*
 * Represents one tile on a level-select screen: a locked or unlocked block image, a centred level
 * number and up to three star slots. The four images are shared statically, so loadImages must run
 * before any block is built, because the constructor measures unlockedImage and starImage. The
 * constructor turns the unlock status into lock and star state, then lays out the label and star
 * points from the block position. move and updateLabelPosition keep those points in step when the
 * block shifts, and draw renders from them.
 */
package unnamed;

import com.renderedideas.platform.GameImage;
import javax.microedition.lcdui.Graphics;

final class LevelSelectBlock{
    public static GameImage lockedImage;
    public static GameImage unlockedImage;
    private static GameImage starImage;
    private static GameImage blackStarImage;
    public byte levelId;
    public Point position;
    public Point[] starPositions;
    private byte starCount;
    public Point labelPosition;
    public String levelText;
    public BitmapFont font;

    private boolean showStars;
public boolean locked;
/**
 * Statuses outside 0 to 5 match no branch, leaving the block unlocked with stars hidden. Level 1
 * is unlocked even at status 0, but then shows no stars.
 */
public LevelSelectBlock(Point initialposition,byte id,byte unlockStatus){
    levelId=id;
    position=initialposition;
    levelText=""+id;
    font=AppState.gameplayFont;
    //unlockStatus: 0 locked, 1-3 stars earned, 4 unlocked without stars, 5 unlocked with empty stars
    if(unlockStatus==0){
        locked=true;
    }else if( unlockStatus > 0 && unlockStatus <4){
        locked=false;
        showStars=true;
        starCount= unlockStatus;
    }else if(unlockStatus==4){
        locked=false;
        starCount=0;
    }else if(unlockStatus==5){
        locked=false;
        showStars=true;
        starCount=0;

    }

    //set first level unlocked
    if(levelId==1){
        locked=false;
    }
    initStarPositions();
    labelPosition=new Point(position);
    // Centres the label horizontally: with a 100-wide block and a 20-wide string, the label sits
    // 40 to the right of the block's left edge.
    labelPosition.x+=(int)((unlockedImage.getWidth()/2)-(font.getStringWidth(levelText)/2));
    // Puts the text one font height above the block's vertical middle.
    labelPosition.y+=(int)((unlockedImage.getHeight()/2)-(font.getHeight()));
}
    /**
     * Shifts the block, its label and all three star points by the same amount, so their layout
     * stays intact.
     */
    public final void move(float dx){
        position.x+=dx;
        labelPosition.x+=dx;
        for (int i = 0; i < 3; i++) {
            starPositions[i].x+=dx;
        }
    }
    /**
     * Lays out three star slots in a row, offset from the block's top-left corner, each spaced by
     * the star width plus a gap of half a percent of the width.
     */
    private void initStarPositions(){
        starPositions=new Point[3];
        float starx=position.x+AppState.percentOfWidth(1);
        float stary=position.y+AppState.percentOfHeight(8.25f);
int gap=AppState.percentOfWidth(0.5f);
        for (int i = 0; i < 3; i++) {
            starPositions[i]=new Point();
            starPositions[i].x=starx+i*(starImage.getWidth()+gap);
            starPositions[i].y=stary;
        }
    }

    public final void draw(Graphics g){
        if(locked){
            GameImage.drawImage(g,lockedImage,(int)position.x,(int)position.y);
        }else {
            GameImage.drawImage(g,unlockedImage,(int)position.x,(int)position.y);
            font.drawString(levelText,g,(int)labelPosition.x,(int)labelPosition.y);
            if(showStars){
                // Earned stars fill the first starCount slots, and the remaining slots up to three
                // get the black star.
                for (int i = 0; i < starCount; i++) {
                    GameImage.drawImage(g,starImage,(int)starPositions[i].x,(int)starPositions[i].y);
                }
                for (int i = starCount; i < 3; i++) {
                    GameImage.drawImage(g,blackStarImage,(int)starPositions[i].x,(int)starPositions[i].y);
                }
            }
        }

    }
    public final String toString(){
        return "levelID: "+levelId+", Position: "
                +position.toString()+", isLocked: "+locked;
    }
    public static void loadImages(){
        starImage=new GameImage("/Images/GUI/LevelSelectView/block_star.png");
        lockedImage=new GameImage("/Images/GUI/LevelSelectView/locked_block.png");
        unlockedImage=new GameImage("/Images/GUI/LevelSelectView/level_block.png");
        blackStarImage=new GameImage("/Images/GUI/LevelSelectView/block_star_black.png");
    }
    /**
     * After this, building a block throws a NullPointerException until loadImages runs again.
     */
    public static void unloadImages(){
        lockedImage=null;
        unlockedImage=null;
        starImage=null;
        blackStarImage=null;
    }
    /**
     * Recomputes only horizontal positions, for the label and the stars, from the current block x.
     * Vertical positions keep their old values.
     */
    final void updateLabelPosition(){
        labelPosition.x=position.x+unlockedImage.getWidth()/2-font.getStringWidth(levelText)/2;

        float starx=position.x+AppState.percentOfWidth(1);
        int gap=AppState.percentOfWidth(0.5f);

        for (int i = 0; i < 3; i++) {

            starPositions[i].x=starx+i*(starImage.getWidth()+gap);
        }
    }

}
