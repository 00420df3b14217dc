package com.melbevel.waroftheages;
import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;

public class GameEngine1 extends AppCompatActivity
{
    ArrayList<FirstLevel> FirstLevelObjArray;
    Bitmap bullet_1;
    ArrayList<skeletonObject> enemyUnitArchive;
    int screenLength;
    int screenWidth;
    int pixelPerMeterX;
    int pixelPerMeterY;
    ArrayList<Fortress> towerArray;
    Fortress yourFortress;
    public class golemObject extends soldierObject
    {
        @Override
        public void Attack()
        {
            // With no target the golem drops out of attack mode. Any live bullet gets a null image
            // and the reference is cleared, so the next target starts a fresh bullet.
            if(curTarget == null)
            {//no target: go back to the normal image
                //just to make sure the bullet goes back to the pool
                if(isSelected)
                {
                    m_image = m_image_selected;
                }
                else
                {
                    m_image = m_image_normal;
                }
                if(m_bullet != null)
                {
                    m_bullet.setImage(null);//pass the bullet back
                }
                m_bullet = null;
                attackMode = false;
            }
            else
            {
                // Per-frame movement step in pixels, a tenth of a meter on each axis. With
                // pixelPerMeterX = 100, m_stepX is 10 px. Bullets below move at three times this,
                // scaled by direction.
                float m_stepX = pixelPerMeterX*0.1F;//per-frame step
                float m_stepY = pixelPerMeterY*0.1F;
                if(attackType.equals("skeleton"))
                {
                    //guaranteed to be a skeleton
                    //check the target is not dead yet
                    if(curTarget.x < enemyUnitArchive.size() && enemyUnitArchive.get(curTarget.x) != null)
                    {
                        //change image and attack.
                        if(isSelected)
                        {
                            m_image = m_image_attack_selected;
                        }
                        else
                        {
                            m_image = m_image_attack;
                        }
                        // The first frame of an attack only creates the bullet at the golem's
                        // front edge. It starts moving from the next frame on.
                        if (m_bullet == null) {
                            // The spawn point is pulled back 2% of the screen width from the right
                            // edge and dropped 3.2% of the screen length from the top, so the
                            // bullet appears at the weapon rather than the sprite corner.
                            m_bullet = new BulletObj(m_bullet_image, m_damage, this.getPos().right - screenWidth*0.02F, this.getPos().top+screenLength*0.032F);
                        }
                        else
                        {//update bullet moving toward attack target
                            attackTarget = enemyUnitArchive.get(curTarget.x);
                            // Distances from the golem's front edge to the skeleton's left edge.
                            // They decide whether the golem itself must walk before the shot can
                            // land.
                            float x_diff_select = Math.abs(attackTarget.getPos().left - this.getPos().right);
                            float y_diff_select = Math.abs((attackTarget.getPos().top -this.getPos().top));
                            // Inside the box of 19.6% of the screen width by 25% of the screen
                            // length, the golem stays put and only the bullet moves. On a 1000 px
                            // wide screen that is 196 px across.
                            if(x_diff_select < screenWidth*0.196F && y_diff_select < screenLength*0.25F)
                            {//close enough: stay in place
                            }
                            else if(y_diff_select >= screenLength*0.25F)
                            {
                                if(this.getPos().top > attackTarget.getPos().top)
                                {//change attack motion only.
                                    if(this.getPos().right < attackTarget.getPos().left)
                                    {
                                        if(isSelected)
                                        {
                                            m_image = m_image_attack_selected;
                                        }
                                        else
                                        {
                                            m_image = m_image_attack;
                                        }
                                        // The bullet gets the same offset as the golem so it
                                        // travels along while the golem is walking.
                                        this.movePos(m_stepX,-m_stepY);
                                        m_bullet.setImage(m_bullet_image_top);
                                        m_bullet.updatePos(m_stepX,-m_stepY);
                                    }
                                    else if(this.getPos().right > attackTarget.getPos().left)
                                    {
                                        if(isSelected)
                                        {
                                            m_image = m_image_attack_inv_selected;
                                        }
                                        else
                                        {
                                            m_image = m_image_attack_inv;
                                        }
                                        this.movePos(-m_stepX, -m_stepY);
                                        m_bullet.setImage(m_bullet_image_top_inv);
                                        m_bullet.updatePos(-m_stepX,-m_stepY);
                                    }
                                    else
                                    {
                                        if(isSelected)
                                        {
                                            m_image = m_image_attack_selected;
                                        }
                                        else
                                        {
                                            m_image = m_image_attack;
                                        }
                                        this.movePos(0,-m_stepY);
                                        m_bullet.setImage(m_bullet_image_top);
                                        m_bullet.updatePos(0,-m_stepY);
                                    }
                                }
                                else if(this.getPos().top < attackTarget.getPos().top)
                                {//change attack motion only.
                                    if(this.getPos().right < attackTarget.getPos().left)
                                    {
                                        if(isSelected)
                                        {
                                            m_image = m_image_attack_selected;
                                        }
                                        else
                                        {
                                            m_image = m_image_attack;
                                        }
                                        this.movePos(m_stepX, m_stepY);
                                        m_bullet.setImage(m_bullet_image_bot);
                                        m_bullet.updatePos(m_stepX,m_stepY);
                                    }
                                    else if(this.getPos().right > attackTarget.getPos().left)
                                    {
                                        if(isSelected)
                                        {
                                            m_image = m_image_attack_inv_selected;
                                        }
                                        else
                                        {
                                            m_image = m_image_attack_inv;
                                        }
                                        this.movePos(-m_stepX, m_stepY);
                                        m_bullet.setImage(m_bullet_image_bot_inv);
                                        m_bullet.updatePos(-m_stepX,m_stepY);
                                    }
                                    else
                                    {
                                        if(isSelected)
                                        {
                                            m_image = m_image_attack_selected;
                                        }
                                        else
                                        {
                                            m_image = m_image_attack;
                                        }
                                        this.movePos(0, m_stepY);
                                        m_bullet.setImage(m_bullet_image_bot);
                                        m_bullet.updatePos(0,m_stepY);
                                    }
                                }
                            }
                            else
                            {//same row: move horizontally only
                                // Reached only when the vertical gap is small but the horizontal
                                // gap is not. If the edges are exactly equal, nothing moves this
                                // frame.
                                if(this.getPos().right < attackTarget.getPos().left)
                                {
                                    if(isSelected)
                                    {
                                        m_image = m_image_attack_selected;
                                    }
                                    else
                                    {
                                        m_image = m_image_attack;
                                    }
                                    this.movePos(m_stepX, 0);
                                    m_bullet.setImage(m_bullet_image);
                                    m_bullet.updatePos(m_stepX,0);
                                }
                                else if(this.getPos().right > attackTarget.getPos().left)
                                {
                                    if(isSelected)
                                    {
                                        m_image = m_image_attack_inv_selected;
                                    }
                                    else
                                    {
                                        m_image = m_image_attack_inv;
                                    }
                                    this.movePos(-m_stepX, 0);
                                    m_bullet.setImage(m_bullet_image_inv);
                                    m_bullet.updatePos(-m_stepX,0);
                                }
                            }
                            // Aim point on the skeleton: 2.35% of the screen width in from its
                            // left edge and 12.5% of the screen length up from its bottom.
                            float tar_x = attackTarget.getPos().left + screenWidth*.0235F;//enemy's relative position to the arrowhead
                            float tar_y = attackTarget.getPos().bottom - screenLength*0.125F;
                            float l2_x_diff = Math.abs((m_bullet.getPos().x - tar_x));
                            float l2_y_diff = Math.abs((m_bullet.getPos().y - tar_y));
                            // Straight-line distance from bullet to aim point. Each axis step is
                            // the unit direction times three golem steps. Example: a gap of 30 x
                            // 40 gives length 50, and with 10 px steps the bullet moves 18 x 24
                            // px. Signs come from the position comparisons below, since the
                            // differences are absolute values.
                            float line_length_2 = (float) Math.sqrt(l2_x_diff * l2_x_diff + l2_y_diff * l2_y_diff);
                            // If the bullet sits exactly on the aim point, the length is 0 and
                            // these ratios become NaN. That case always falls into the collision
                            // branch below, so the NaN steps are never applied.
                            float norm_x_diff_2 = l2_x_diff / line_length_2;
                            float norm_y_diff_2 = l2_y_diff / line_length_2;
                            float x_added_2 = Math.abs(norm_x_diff_2 * m_stepX * 3);
                            float y_added_2 = Math.abs(norm_y_diff_2 * m_stepY * 3);
                            // The hit threshold is 0.6% of the screen width, 6 px on a 1000 px
                            // screen. Once the bullet is closer than that, it explodes instead of
                            // moving.
                            if (line_length_2 >= screenWidth*(6.0/1000.0))
                            {
                                // The vertical tolerance is also measured against the screen
                                // width: 0.4%. Below it, the bullet is treated as level with the
                                // target and moves only horizontally.
                                if (l2_y_diff >= screenWidth*(4.0F/1000.0))
                                {
                                    //steer the bullet toward the target
                                    if(m_bullet.getPos().y > tar_y)
                                    {//change attack motion only.
                                        if(m_bullet.getPos().x < tar_x)
                                        {
                                            if(isSelected)
                                            {
                                                m_image = m_image_attack_selected;
                                            }
                                            else
                                            {
                                                m_image = m_image_attack;
                                            }
                                            m_bullet.setImage(m_bullet_image_top);
                                            // Within 13% of the screen length vertically, the flat
                                            // bullet image replaces the tilted one set just above.
                                            // Near the target, the arrow is drawn level.
                                            if(l2_y_diff < screenLength*0.13)
                                                m_bullet.setImage(m_bullet_image);
                                            m_bullet.updatePos(x_added_2, -y_added_2);
                                        }
                                        else if(m_bullet.getPos().x > tar_x)
                                        {//change attack motion only
                                            //self image right > "tar x"
                                            if(this.getPos().right > tar_x)
                                            {
                                                if(isSelected)
                                                {
                                                    m_image = m_image_attack_inv_selected;
                                                }
                                                else
                                                {
                                                    m_image = m_image_attack_inv;
                                                }
                                            }
                                            else
                                            {
                                                if(isSelected)
                                                {
                                                    m_image = m_image_attack_selected;
                                                }
                                                else
                                                {
                                                    m_image = m_image_attack;
                                                }
                                            }
                                            m_bullet.setImage(m_bullet_image_top_inv);
                                            if(l2_y_diff < screenLength*0.13)
                                                m_bullet.setImage(m_bullet_image_inv);
                                            m_bullet.updatePos(-x_added_2, -y_added_2);
                                        }
                                        else
                                        {
                                            if(isSelected)
                                            {
                                                m_image = m_image_attack_selected;
                                            }
                                            else
                                            {
                                                m_image = m_image_attack;
                                            }
                                            m_bullet.setImage(m_bullet_image_top);
                                            if(l2_y_diff < screenLength*0.13)
                                                m_bullet.setImage(m_bullet_image);
                                            m_bullet.updatePos(0, -y_added_2);
                                        }
                                    }
                                    else if(m_bullet.getPos().y < tar_y)
                                    {
                                        if(m_bullet.getPos().x < tar_x)
                                        {//change attack motion only.
                                            if(isSelected)
                                            {
                                                m_image = m_image_attack_selected;
                                            }
                                            else
                                            {
                                                m_image = m_image_attack;
                                            }
                                            m_bullet.setImage(m_bullet_image_bot);
                                            if(l2_y_diff < screenLength*0.13)
                                                m_bullet.setImage(m_bullet_image);
                                            m_bullet.updatePos(x_added_2, y_added_2);
                                        }
                                        else if(m_bullet.getPos().x > tar_x)
                                        {//change attack motion only.
                                            if(this.getPos().right > tar_x)
                                            {
                                                if(isSelected)
                                                {
                                                    m_image = m_image_attack_inv_selected;
                                                }
                                                else
                                                {
                                                    m_image = m_image_attack_inv;
                                                }
                                            }
                                            else
                                            {
                                                if(isSelected)
                                                {
                                                    m_image = m_image_attack_selected;
                                                }
                                                else
                                                {
                                                    m_image = m_image_attack;
                                                }
                                            }
                                            m_bullet.setImage(m_bullet_image_bot_inv);
                                            if(l2_y_diff < screenLength*0.13)
                                                m_bullet.setImage(m_bullet_image_inv);
                                            m_bullet.updatePos(-x_added_2, y_added_2);
                                        }
                                        else
                                        {
                                            if(isSelected)
                                            {
                                                m_image = m_image_attack_selected;
                                            }
                                            else
                                            {
                                                m_image = m_image_attack;
                                            }
                                            m_bullet.setImage(m_bullet_image_bot);
                                            // This straight-down case keeps the bottom-facing
                                            // image with no flat switch, unlike the upward case.
                                            m_bullet.updatePos(0, y_added_2);
                                        }
                                    }
                                }
                                else if(m_bullet.getPos().x < tar_x)
                                {//same height: move horizontally only
                                    if(isSelected)
                                    {
                                        m_image = m_image_attack_selected;
                                    }
                                    else
                                    {
                                        m_image = m_image_attack;
                                    }
                                    m_bullet.setImage(m_bullet_image);
                                    m_bullet.updatePos(x_added_2, 0);
                                }
                                else if(m_bullet.getPos().x > tar_x)
                                {
                                    if(this.getPos().right > tar_x)
                                    {
                                        if(isSelected)
                                        {
                                            m_image = m_image_attack_inv_selected;
                                        }
                                        else
                                        {
                                            m_image = m_image_attack_inv;
                                        }
                                    }
                                    else
                                    {
                                        if(isSelected)
                                        {
                                            m_image = m_image_attack_selected;
                                        }
                                        else
                                        {
                                            m_image = m_image_attack;
                                        }
                                    }
                                    m_bullet.setImage(m_bullet_image_inv);
                                    m_bullet.updatePos(-x_added_2, 0);
                                }
                            }
                            else
                            {//bullet reached the target
                                // collision stays true while the explosion image is shown. Damage
                                // and bullet removal are handled outside this method. The golem
                                // does not clear m_bullet here.
                                collision = true;
                                m_bullet.setImage(m_explosion_image);
                            }
                        }
                    }
                    else
                    {//target gone: pass the bullet back and go back to the field.
                        // Reset order: images, mode and target first, then the bullet is released.
                        // The bullet image is set to null before the reference is dropped, which
                        // marks it as returned.
                        if(isSelected)
                        {
                            m_image = m_image_selected;
                        }
                        else
                        {
                            m_image = m_image_normal;
                        }
                        attackMode = false;
                        curTarget = null;
                        collision = false;
                        if(m_bullet != null)
                        {
                            m_bullet.setImage(null);//pass the bullet back
                        }
                        m_bullet = null;
                    }//end of skeleton related codes piece
                }//if
                else if(attackType.equals("first_level"))
                {//guaranteed to be a first_level target
                    // Same liveness rule as for skeletons, with an index into FirstLevelObjArray.
                    // No range walking is done for this target type. Only the bullet moves.
                    if(curTarget.x < FirstLevelObjArray.size() && FirstLevelObjArray.get(curTarget.x) != null)
                    {//check the pointed object is alive before drawing.
                        //change image and attack.
                        m_image = m_image_attack;
                        if (m_bullet == null) {
                            // Unlike the skeleton case, the bullet spawns at the exact top-right
                            // corner of the golem.
                            m_bullet = new BulletObj(m_bullet_image, m_damage, this.getPos().right, this.getPos().top);
                        }
                        else
                        {
                            // Aim point is offset from the target's stored position by 5.8% of the
                            // screen width and 9.375% of the screen length.
                            float tar_x = FirstLevelObjArray.get(curTarget.x).getPosX()+screenWidth*0.058F;
                            float x_diff = Math.abs((tar_x - m_bullet.getPos().x));
                            float tar_y = FirstLevelObjArray.get(curTarget.x).getPosY()+screenLength*0.09375F;
                            float y_diff = Math.abs((tar_y - m_bullet.getPos().y));
                            float line_length = (float) Math.sqrt(x_diff * x_diff + y_diff * y_diff);
                            float norm_x_diff = x_diff / line_length;
                            float norm_y_diff = y_diff / line_length;
                            float x_added = Math.abs(norm_x_diff * m_stepX * 3);
                            float y_added = Math.abs(norm_y_diff * m_stepY * 3);
                            // Same arrival rule as the skeleton branch: closer than 0.6% of the
                            // screen width means a hit. A zero length gives NaN steps, but those
                            // only occur inside this hit branch's else path, where they are
                            // unused.
                            if (line_length >= screenWidth*(6.0/1000.0))
                            {
                                if (y_diff >= screenWidth*(4.0F/1000.0))
                                {
                                    //steer the bullet toward the target
                                    if(m_bullet.getPos().y > tar_y)
                                    {
                                        if(m_bullet.getPos().x < tar_x)
                                        {
                                            if(isSelected)
                                            {
                                                m_image = m_image_attack_selected;
                                            }
                                            else
                                            {
                                                m_image = m_image_attack;
                                            }
                                            m_bullet.setImage(m_bullet_image_top);
                                            if(y_diff < screenLength*0.13)
                                                m_bullet.setImage(m_bullet_image);
                                            m_bullet.updatePos(x_added, -y_added);
                                        }
                                        else if(m_bullet.getPos().x > tar_x)
                                        {
                                            if(this.getPos().right > tar_x)
                                            {
                                                if(isSelected)
                                                {
                                                    m_image = m_image_attack_inv_selected;
                                                }
                                                else
                                                {
                                                    m_image = m_image_attack_inv;
                                                }
                                            }
                                            else
                                            {
                                                if(isSelected)
                                                {
                                                    m_image = m_image_attack_selected;
                                                }
                                                else
                                                {
                                                    m_image = m_image_attack;
                                                }
                                            }
                                            m_bullet.setImage(m_bullet_image_top_inv);
                                            if(y_diff < screenLength*0.13)
                                                m_bullet.setImage(m_bullet_image_inv);
                                            m_bullet.updatePos(-x_added, -y_added);
                                        }
                                        else
                                        {
                                            if(isSelected)
                                            {
                                                m_image = m_image_attack_selected;
                                            }
                                            else
                                            {
                                                m_image = m_image_attack;
                                            }
                                            m_bullet.setImage(m_bullet_image_top);
                                            if(y_diff < screenLength*0.13)
                                                m_bullet.setImage(m_bullet_image);
                                            m_bullet.updatePos(0, -y_added);
                                        }
                                    }
                                    else if(m_bullet.getPos().y < tar_y)
                                    {
                                        if(m_bullet.getPos().x < tar_x)
                                        {
                                            if(isSelected)
                                            {
                                                m_image = m_image_attack_selected;
                                            }
                                            else
                                            {
                                                m_image = m_image_attack;
                                            }
                                            m_bullet.setImage(m_bullet_image_bot);
                                            if(y_diff < screenLength*0.13)
                                                m_bullet.setImage(m_bullet_image);
                                            m_bullet.updatePos(x_added, y_added);
                                        }
                                        else if(m_bullet.getPos().x > tar_x)
                                        {
                                            if(this.getPos().right > tar_x)
                                            {
                                                if(isSelected)
                                                {
                                                    m_image = m_image_attack_inv_selected;
                                                }
                                                else
                                                {
                                                    m_image = m_image_attack_inv;
                                                }
                                            }
                                            else
                                            {
                                                if(isSelected)
                                                {
                                                    m_image = m_image_attack_selected;
                                                }
                                                else
                                                {
                                                    m_image = m_image_attack;
                                                }
                                            }
                                            m_bullet.setImage(m_bullet_image_bot_inv);
                                            if(y_diff < screenLength*0.13)
                                                m_bullet.setImage(m_bullet_image_inv);
                                            m_bullet.updatePos(-x_added, y_added);
                                        }
                                        else
                                        {
                                            if(isSelected)
                                            {
                                                m_image = m_image_attack_selected;
                                            }
                                            else
                                            {
                                                m_image = m_image_attack;
                                            }
                                            m_bullet.setImage(m_bullet_image_bot);
                                            m_bullet.updatePos(0, y_added);
                                        }
                                    }
                                }
                                else if(m_bullet.getPos().x < tar_x)
                                {//same height: move horizontally only
                                    if(isSelected)
                                    {
                                        m_image = m_image_attack_selected;
                                    }
                                    else
                                    {
                                        m_image = m_image_attack;
                                    }
                                    m_bullet.setImage(m_bullet_image);
                                    m_bullet.updatePos(x_added, 0);
                                }
                                else if(m_bullet.getPos().x > tar_x)
                                {
                                    if(this.getPos().right > tar_x)
                                    {
                                        if(isSelected)
                                        {
                                            m_image = m_image_attack_inv_selected;
                                        }
                                        else
                                        {
                                            m_image = m_image_attack_inv;
                                        }
                                    }
                                    else
                                    {
                                        if(isSelected)
                                        {
                                            m_image = m_image_attack_selected;
                                        }
                                        else
                                        {
                                            m_image = m_image_attack;
                                        }
                                    }
                                    m_bullet.setImage(m_bullet_image_inv);
                                    m_bullet.updatePos(-x_added, 0);
                                }
                            }
                            else
                            {
                                collision = true;//take the damage, and then destroy the bullet.
                                m_bullet.setImage(m_explosion_image);
                            }
                        }
                    }
                    else
                    {//target gone: pass the bullet back and go back to the field.
                        if(isSelected)
                        {
                            m_image = m_image_selected;
                        }
                        else
                        {
                            m_image = m_image_normal;
                        }
                        attackMode = false;
                        if(m_bullet != null)
                        {
                            m_bullet.setImage(null);//pass the bullet back
                        }
                        m_bullet = null;
                        collision = false;
                        curTarget = null;
                    }//end else
                }//if(attackType.equals("first_level"))
                else if(attackType.equals("enemy_tower"))
                {//guaranteed to be a tower target
                    // A tower is only a valid target while its slot exists, is non-null and has
                    // tag 2. Any other tag ends the attack as if the tower were gone.
                    if(curTarget.x < towerArray.size() && towerArray.get(curTarget.x) != null && towerArray.get(curTarget.x).tag == 2)
                    {
                        //change image and attack.
                        if(isSelected)
                        {
                            m_image = m_image_attack_selected;
                        }
                        else
                        {
                            m_image = m_image_attack;
                        }
                        if (m_bullet == null)
                        {
                            m_bullet = new BulletObj(m_bullet_image, m_damage, this.getPos().right, this.getPos().top);
                        }
                        else
                        {
                            // The aim point uses the same offsets as the first_level branch.
                            float tar_x = towerArray.get(curTarget.x).getPosX() + screenWidth*0.058F;
                            float x_diff = Math.abs((tar_x - m_bullet.getPos().x));
                            float tar_y = towerArray.get(curTarget.x).getPosY() + screenLength*0.09375F;
                            float y_diff = Math.abs((tar_y - m_bullet.getPos().y));
                            float line_length = (float) Math.sqrt(x_diff * x_diff + y_diff * y_diff);
                            float norm_x_diff = x_diff / line_length;
                            float norm_y_diff = y_diff / line_length;
                            float x_added = Math.abs(norm_x_diff * m_stepX * 3);
                            float y_added = Math.abs(norm_y_diff * m_stepY * 3);
                            // Arrival threshold and steering rules are identical to the
                            // first_level branch. Changes to one usually need mirroring in the
                            // others.
                            if (line_length >= screenWidth*(6.0/1000.0))
                            {
                                if (y_diff >= screenWidth*(4.0F/1000.0))
                                {
                                    //steer the bullet toward the target
                                    if(m_bullet.getPos().y > tar_y)
                                    {
                                        if(m_bullet.getPos().x < tar_x)
                                        {
                                            if(isSelected)
                                            {
                                                m_image = m_image_attack_selected;
                                            }
                                            else
                                            {
                                                m_image = m_image_attack;
                                            }
                                            m_bullet.setImage(m_bullet_image_top);
                                            if(y_diff < screenLength*0.13)
                                                m_bullet.setImage(m_bullet_image);
                                            m_bullet.updatePos(x_added, -y_added);
                                        }
                                        else if(m_bullet.getPos().x > tar_x)
                                        {
                                            if(this.getPos().right > tar_x)
                                            {
                                                if(isSelected)
                                                {
                                                    m_image = m_image_attack_inv_selected;
                                                }
                                                else
                                                {
                                                    m_image = m_image_attack_inv;
                                                }
                                            }
                                            else
                                            {
                                                if(isSelected)
                                                {
                                                    m_image = m_image_attack_selected;
                                                }
                                                else
                                                {
                                                    m_image = m_image_attack;
                                                }
                                            }
                                            m_bullet.setImage(m_bullet_image_top_inv);
                                            if(y_diff < screenLength*0.13)
                                                m_bullet.setImage(m_bullet_image_inv);
                                            m_bullet.updatePos(-x_added, -y_added);
                                        }
                                        else
                                        {
                                            if(isSelected)
                                            {
                                                m_image = m_image_attack_selected;
                                            }
                                            else
                                            {
                                                m_image = m_image_attack;
                                            }
                                            m_bullet.setImage(m_bullet_image_top);
                                            if(y_diff < screenLength*0.13)
                                                m_bullet.setImage(m_bullet_image);
                                            m_bullet.updatePos(0, -y_added);
                                        }
                                    }
                                    else if(m_bullet.getPos().y < tar_y)
                                    {
                                        if(m_bullet.getPos().x < tar_x)
                                        {
                                            if(isSelected)
                                            {
                                                m_image = m_image_attack_selected;
                                            }
                                            else
                                            {
                                                m_image = m_image_attack;
                                            }
                                            m_bullet.setImage(m_bullet_image_bot);
                                            if(y_diff < screenLength*0.13)
                                                m_bullet.setImage(m_bullet_image);
                                            m_bullet.updatePos(x_added, y_added);
                                        }
                                        else if(m_bullet.getPos().x > tar_x)
                                        {
                                            if(this.getPos().right > tar_x)
                                            {
                                                if(isSelected)
                                                {
                                                    m_image = m_image_attack_inv_selected;
                                                }
                                                else
                                                {
                                                    m_image = m_image_attack_inv;
                                                }
                                            }
                                            else
                                            {
                                                if(isSelected)
                                                {
                                                    m_image = m_image_attack_selected;
                                                }
                                                else
                                                {
                                                    m_image = m_image_attack;
                                                }
                                            }
                                            m_bullet.setImage(m_bullet_image_bot_inv);
                                            if(y_diff < screenLength*0.13)
                                                m_bullet.setImage(m_bullet_image_inv);
                                            m_bullet.updatePos(-x_added, y_added);
                                        }
                                        else
                                        {
                                            if(isSelected)
                                            {
                                                m_image = m_image_attack_selected;
                                            }
                                            else
                                            {
                                                m_image = m_image_attack;
                                            }
                                            m_bullet.setImage(m_bullet_image_bot);
                                            m_bullet.updatePos(0, y_added);
                                        }
                                    }
                                }
                                else if(m_bullet.getPos().x < tar_x)
                                {//same height: move horizontally only
                                    if(isSelected)
                                    {
                                        m_image = m_image_attack_selected;
                                    }
                                    else
                                    {
                                        m_image = m_image_attack;
                                    }
                                    m_bullet.setImage(m_bullet_image);
                                    m_bullet.updatePos(x_added, 0);
                                }
                                else if(m_bullet.getPos().x > tar_x)
                                {
                                    if(this.getPos().right > tar_x)
                                    {
                                        if(isSelected)
                                        {
                                            m_image = m_image_attack_inv_selected;
                                        }
                                        else
                                        {
                                            m_image = m_image_attack_inv;
                                        }
                                    }
                                    else
                                    {
                                        if(isSelected)
                                        {
                                            m_image = m_image_attack_selected;
                                        }
                                        else
                                        {
                                            m_image = m_image_attack;
                                        }
                                    }
                                    m_bullet.setImage(m_bullet_image_inv);
                                    m_bullet.updatePos(-x_added, 0);
                                }
                            }
                            else
                            {
                                collision = true;//take the damage, and then destroy the bullet.
                                m_bullet.setImage(m_explosion_image);
                            }
                        }//end else bullet has been created.
                    }
                    else
                    {
                        //tower is gone or its tag is no longer 2
                        if(isSelected)
                        {
                            m_image = m_image_selected;
                        }
                        else
                        {
                            m_image = m_image_normal;
                        }
                        attackMode = false;
                        if(m_bullet != null)
                        {
                            m_bullet.setImage(null);//pass the bullet back
                        }
                        m_bullet = null;
                        collision = false;
                        curTarget = null;
                    }
                }//end else if
                else if(attackType.equals("e_fortress"))
                {
                    // The fortress needs no index; a null yourFortress is the only end condition
                    // for this attack type.
                    if(yourFortress == null)
                    {
                        if(isSelected)
                        {
                            m_image = m_image_selected;
                        }
                        else
                        {
                            m_image = m_image_normal;
                        }
                        attackMode = false;
                        curTarget = null;
                        collision = false;
                        if(m_bullet != null)
                        {
                            m_bullet.setImage(null);//pass the bullet back
                        }
                        m_bullet = null;
                    }
                    else//the player's fortress still stands
                    {
                        // target_x is signed, unlike the other branches: positive while the
                        // fortress is to the right of the golem's front edge. target_y is
                        // absolute.
                        float target_x = yourFortress.getPosX() - this.getPos().right;
                        float target_y = Math.abs(yourFortress.getPosY() - this.getPos().top);
                        float length_self_tar = (float) Math.sqrt(target_x * target_x + target_y * target_y);
                        float x_select_ratio = target_x / length_self_tar;
                        float y_select_ratio = target_y / length_self_tar;
                        float x_added_select = Math.abs(x_select_ratio * m_stepX);
                        // Vertical approach runs at twice the step height. For example, with both
                        // steps at 10 px and a direction of 0.6 x 0.8, the golem moves 6 px across
                        // and 16 px vertically.
                        float y_added_select = Math.abs(y_select_ratio * m_stepY * 2);
                        // Golem walks until it is within 17.6% of the screen width horizontally
                        // and 31.25% of the screen length vertically. Either gap being too large
                        // keeps it walking.
                        if (target_x > screenWidth*0.176 || target_y > screenLength*(0.3125F))//fortress attack range
                        {
                            //just move toward selected fortress
                            if(this.getPos().top > yourFortress.getPosY())
                            {
                                // Once horizontally in range, the golem walks only vertically, so
                                // it never overshoots past the fortress.
                                if(target_x > screenWidth*0.176)
                                    this.movePos(x_added_select, -y_added_select);
                                else
                                    this.movePos(0, -y_added_select);
                            }
                            else if(this.getPos().top < yourFortress.getPosY())
                            {
                                if(target_x > screenWidth*0.176)
                                    this.movePos(x_added_select, y_added_select);
                                else
                                    this.movePos(0, y_added_select);
                            }
                            else
                                this.movePos(x_added_select, 0.0F);
                        }
                        else
                        {
                            if(isSelected)
                            {
                                m_image = m_image_attack_selected;
                            }
                            else
                            {
                                m_image = m_image_attack;
                            }
                            if (m_bullet == null) {
                                // This branch uses bullet_1 with a fixed damage of 20, not the
                                // golem's own bullet image and m_damage.
                                m_bullet = new BulletObj(bullet_1, 20, this.getPos().right, this.getPos().top);
                            }
                            else
                            {//update bullet moving toward attack target
                                // tar_x is the signed horizontal distance from the bullet to the
                                // fortress's stored x, not a coordinate. It goes negative once the
                                // bullet passes that x.
                                float tar_x = yourFortress.getPosX() - m_bullet.getPos().x;
                                float tar_y = yourFortress.getPosY() + screenLength*0.1F;
                                float y_diff_select2 = Math.abs((tar_y - m_bullet.getPos().y));
                                float line_length_2 = (float) Math.sqrt(tar_x * tar_x + y_diff_select2 * y_diff_select2);
                                float norm_x_diff_2 = tar_x / line_length_2;
                                float norm_y_diff_2 = y_diff_select2 / line_length_2;
                                float x_added_2 = Math.abs(norm_x_diff_2 * m_stepX * 3);
                                float y_added_2 = Math.abs(norm_y_diff_2 * m_stepY * 3);
                                // The bullet keeps flying until it is at least 7.9% of the screen
                                // width past the fortress x and within 0.625% of the screen length
                                // vertically. Both must hold before it explodes. On a 1000 px wide
                                // screen, that means 79 px past.
                                if (tar_x >= screenWidth*(-0.079) || y_diff_select2 >= screenLength*0.00625)
                                {
                                    // If the bullet is exactly at tar_y but still outside the
                                    // horizontal bound, neither branch runs and it stays in place
                                    // for this frame.
                                    if(m_bullet.getPos().y > tar_y)
                                    {
                                        m_bullet.setImage(m_bullet_image_top);
                                        // Past the horizontal bound, only vertical correction
                                        // remains, so the bullet drifts straight up or down onto
                                        // the aim height.
                                        if(tar_x >= screenWidth*(-0.079))
                                        {
                                            m_bullet.updatePos(x_added_2, -y_added_2);
                                        }
                                        else
                                        {
                                            m_bullet.updatePos(0.0F, -y_added_2);
                                        }
                                    }
                                    else if(m_bullet.getPos().y < tar_y)
                                    {
                                        m_bullet.setImage(m_bullet_image_bot);
                                        if(tar_x >= screenWidth*(-0.079))
                                        {
                                            m_bullet.updatePos(x_added_2, y_added_2);
                                        }
                                        else
                                        {
                                            m_bullet.updatePos(0.0F, y_added_2);
                                        }
                                    }
                                }
                                else
                                {
                                    // Unlike the other branches, the bullet image is not flipped
                                    // for direction. The golem in this branch always fires
                                    // rightward.
                                    collision = true;
                                    m_bullet.setImage(m_explosion_image);
                                }
                            }
                        }
                    }

                }//end else if(attackType..)
            }//end else target != null.
        }
    }
}
