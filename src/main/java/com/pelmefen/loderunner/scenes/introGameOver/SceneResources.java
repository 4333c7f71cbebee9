/*
 * Loads the game-over background and two animated sheets. In IntroGameOver, image1Animation picks
 * the frames of image1 and image2Animation picks the frames of image2.
 */
package com.pelmefen.loderunner.scenes.introGameOver;

import com.pelmefen.loderunner.R;
import com.pelmefen.loderunner.misc.ResourcesManager;
import com.pelmefen.loderunner.misc.Sprite;

public class SceneResources
{
  public Sprite background;
  public Sprite image1;
  public Sprite image2;
  
  public SceneResources(ResourcesManager rm)
  {
    this.background = new Sprite(rm.getImage(R.drawable.bg), 1, 1); 
    this.image1 = new Sprite(rm.getImage(R.drawable.gover), 3, 1); 
    this.image2 = new Sprite(rm.getImage(R.drawable.gover2), 5, 1); 
  }
}
