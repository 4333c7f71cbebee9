/*
 * Holds the level-complete sprites: a one-frame background, the banner whose frame comes from
 * imageAnimation, and the tile sheet from which bonusId picks one frame.
 */
package com.pelmefen.loderunner.scenes.introCompleted;

import com.pelmefen.loderunner.R;
import com.pelmefen.loderunner.misc.ResourcesManager;
import com.pelmefen.loderunner.misc.Sprite;

public class SceneResources
{
  public Sprite background;
  public Sprite image;
  public Sprite tex;
  
  public SceneResources(ResourcesManager rm)
  {
    this.background = new Sprite(rm.getImage(R.drawable.bg), 1, 1); 
    this.image = new Sprite(rm.getImage(R.drawable.level_completed), 3, 1); 
    this.tex = new Sprite(rm.getImage(R.drawable.tex01), 4, 4); 
  }
}
