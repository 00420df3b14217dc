package com.melbevel.waroftheages;

import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;

public class GameEngine1 extends AppCompatActivity
{
    int screenWidth, screenLength;
    int pixelPerMeterX,pixelPerMeterY;
    Fortress myFortress;
    ArrayList<soldierObject> allyUnitArchive;
    ArrayList<barrackObject> barrackObjArray;
    ArrayList<Fortress> towerArray;
    Bitmap
            bullet_1;
    // Ranged unit: walks into range of its target and throws a bomb that homes in on it
    public class lichObject extends skeletonObject {
        @Override
        public void Attack() {
            if( curTarget == null ){
                if( isSelected ) m_image = m_image_selected;
                else m_image = m_image_normal;
                if(m_bullet != null) m_bullet.setImage(null);
                m_bullet = null;
                attackMode = false;
                return;
            }
            float pix_move_x, pix_move_y;
            pix_move_x = pixelPerMeterX * 0.1f;
            pix_move_y = pixelPerMeterY * 0.1f;
            if( attackType.equals("foot_soldier") ){
                // curTarget.x is an index into allyUnitArchive. An index past the end or a null
                // slot means the target is gone, so the attack is dropped and the bomb cleared, as
                // in the null-target case.
                if( curTarget.x >= allyUnitArchive.size() || allyUnitArchive.get(curTarget.x) == null ){
                    if( isSelected ) m_image = m_image_selected;
                    else m_image = m_image_normal;
                    attackMode = false;
                    curTarget = null;
                    collision = false;
                    if(m_bullet != null) m_bullet.setImage(null);
                    m_bullet = null;
                    return;
                }
                if( isSelected ) m_image = m_image_attack_selected;
                else m_image = m_image_attack;
                //bomb part below
                if( m_bullet == null ) m_bullet = new BulletObj(m_bullet_image,20,
                        getPos().left + screenWidth * 0.02f,
                        getPos().top + screenLength * 0.03f);
                else {
                    // From here the lich keeps walking until its left edge is within 0.196 screen
                    // widths of the target's right edge and within 0.25 screen lengths vertically.
                    // Each step moves the bomb by the same amount, so an unfired bomb travels with
                    // the lich.
                    attackTarget = allyUnitArchive.get(curTarget.x);
                    float delta_m_body_x,delta_m_body_y;
                    delta_m_body_x = Math.abs(getPos().left - attackTarget.getPos().right );
                    delta_m_body_y = Math.abs(attackTarget.getPos().top - getPos().top );
                    // Inside both ranges the lich stands still and only the bomb homes in below.
                    if( delta_m_body_x < screenWidth*0.196f && delta_m_body_y < screenLength*0.250f){
                        ;
                    }else if( delta_m_body_y >= screenLength*0.250f ){
                        if( getPos().top > attackTarget.getPos().top ){
                            if( getPos().left > attackTarget.getPos().right ){
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                                m_bullet.setImage(m_bullet_image_top);
                                movePos(-pix_move_x,-pix_move_y);
                                m_bullet.updatePos(-pix_move_x,-pix_move_y);
                            }
                            else
                            if( getPos().left < attackTarget.getPos().right ){
                                if( isSelected ) m_image = m_image_attack_inv_selected;
                                else m_image = m_image_attack_inv;
                                m_bullet.setImage(m_bullet_image_top_inv);
                                movePos(pix_move_x,-pix_move_y);
                                m_bullet.updatePos(pix_move_x,-pix_move_y);
                            }
                            else{ //head on same line
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                                m_bullet.setImage(m_bullet_image_top);
                                movePos(0,-pix_move_y);
                                m_bullet.updatePos(0,-pix_move_y);
                            }
                        }
                        else //head <
                        if( getPos().top < attackTarget.getPos().top ){
                            if( getPos().left > attackTarget.getPos().right ){
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                                m_bullet.setImage(m_bullet_image_bot);
                                movePos(-pix_move_x,pix_move_y);
                                m_bullet.updatePos(-pix_move_x,pix_move_y);
                            }
                            else
                            if( getPos().left < attackTarget.getPos().right ){
                                if( isSelected ) m_image = m_image_attack_inv_selected;
                                else m_image = m_image_attack_inv;
                                m_bullet.setImage(m_bullet_image_bot_inv);
                                movePos(pix_move_x,pix_move_y);
                                m_bullet.updatePos(pix_move_x,pix_move_y);
                            }
                            else{
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                                m_bullet.setImage(m_bullet_image_bot);
                                movePos(0,pix_move_y);
                                m_bullet.updatePos(0,pix_move_y);
                            }
                        }
                    }
                    else if( getPos().left > attackTarget.getPos().right ){
                        if( isSelected ) m_image = m_image_attack_selected;
                        else m_image = m_image_attack;
                        m_bullet.setImage(m_bullet_image);
                        movePos(-pix_move_x,0);
                        m_bullet.updatePos(-pix_move_x,0);
                    }
                    else
                    if( getPos().left < attackTarget.getPos().right ){
                        if( isSelected ) m_image = m_image_attack_inv_selected;
                        else m_image = m_image_attack_inv;
                        m_bullet.setImage(m_bullet_image_inv);
                        movePos(pix_move_x,0);
                        m_bullet.updatePos(pix_move_x,0);
                    }
                    //bomb part is below
                    float curbomb_x, curbomb_y;
                    // The aim point sits inside the target's body, 0.06 screen widths left of its
                    // right edge and 0.125 screen lengths above its bottom.
                    curbomb_x = attackTarget.getPos().right - screenWidth * 0.06f;
                    curbomb_y = attackTarget.getPos().bottom - screenLength * 0.125f;
                    float delta_x,delta_y, delta_s;
                    delta_x = Math.abs(m_bullet.getPos().x - curbomb_x);
                    delta_y = Math.abs(m_bullet.getPos().y - curbomb_y);
                    delta_s = (float) Math.sqrt(delta_x*delta_x+delta_y*delta_y);
                    float velocity_x,velocity_y;
                    // The velocity is the unit direction times three tenths of a meter per frame
                    // on each axis. For example, with pixelPerMeterX = pixelPerMeterY = 10, a gap
                    // of 30 by 40 pixels gives delta_s = 50, velocity_x = 0.6 * 1 * 3 = 1.8 and
                    // velocity_y = 0.8 * 1 * 3 = 2.4. Signs come from the branches below, because
                    // the deltas are absolute.
                    velocity_x = Math.abs((delta_x/delta_s)*pix_move_x*3);
                    velocity_y = Math.abs((delta_y/delta_s)*pix_move_y*3);
                    // A hit is a distance under 0.006 screen widths. When delta_s is 0 the
                    // velocities above are NaN, but this branch is taken first, so they are never
                    // used.
                    if( delta_s < screenWidth*0.006 ){
                        collision = true;
                        m_bullet.setImage(m_explosion_image);
                    }else
                    if( delta_y >= screenWidth*0.004 ){
                        if( m_bullet.getPos().y > curbomb_y ){
                            if( delta_x < screenWidth * 0.004  ){
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                                m_bullet.setImage(m_bullet_image_top);
                                // Within 0.125 screen lengths of the aim height, the level image
                                // replaces the tilted one.
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image);
                                m_bullet.updatePos(0,-velocity_y);
                            }
                            else
                            if( m_bullet.getPos().x > curbomb_x ){
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                                m_bullet.setImage(m_bullet_image_top);
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image);
                                m_bullet.updatePos(-velocity_x,-velocity_y);
                            }
                            else
                            if( m_bullet.getPos().x < curbomb_x ){
                                // The lich faces the aim point. It takes the inverted attack image
                                // only when its left edge is left of that point.
                                if( getPos().left < curbomb_x ){
                                    if(isSelected) m_image = m_image_attack_inv_selected;
                                    else m_image = m_image_attack_inv;
                                }
                                else {
                                    if( isSelected ) m_image = m_image_attack_selected;
                                    else m_image = m_image_attack;
                                }
                                m_bullet.setImage(m_bullet_image_top_inv);
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image_inv);
                                m_bullet.updatePos(velocity_x,-velocity_y);
                            }
                        }
                        else
                        if( m_bullet.getPos().y < curbomb_y ){
                            if( delta_x < screenWidth * 0.004 ) {
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                                m_bullet.setImage(m_bullet_image_bot);
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image);
                                m_bullet.updatePos(0,velocity_y);
                            }
                            else
                            if( m_bullet.getPos().x > curbomb_x ){
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                                m_bullet.setImage(m_bullet_image_bot);
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image);
                                m_bullet.updatePos(-velocity_x,velocity_y);
                            }
                            else
                            if( m_bullet.getPos().x < curbomb_x ){
                                if( getPos().left < curbomb_x ){
                                    if(isSelected) m_image = m_image_attack_inv_selected;
                                    else m_image = m_image_attack_inv;
                                }
                                else {
                                    if( isSelected ) m_image = m_image_attack_selected;
                                    else m_image = m_image_attack;
                                }
                                m_bullet.setImage(m_bullet_image_bot_inv);
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image_inv);
                                m_bullet.updatePos(velocity_x,velocity_y);
                            }
                        }
                    }
                    else
                    if( delta_x >= screenWidth * 0.004 ){
                        if( m_bullet.getPos().x > curbomb_x ){
                            if( isSelected ) m_image = m_image_attack_selected;
                            else m_image = m_image_attack;
                            m_bullet.setImage(m_bullet_image);
                            m_bullet.updatePos(-velocity_x,0);
                        }
                        else
                        if( m_bullet.getPos().x < curbomb_x ){
                            if( getPos().left < curbomb_x ){
                                if(isSelected) m_image = m_image_attack_inv_selected;
                                else m_image = m_image_attack_inv;
                            }
                            else {
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                            }
                            m_bullet.setImage(m_bullet_image_inv);
                            m_bullet.updatePos(velocity_x,0);
                        }
                    }
                }
            }
            else
            if( attackType.equals("barrack") ){
                // curTarget.x indexes barrackObjArray here. The stale-target handling matches the
                // foot soldier branch, but the lich does not walk toward a barrack. It attacks
                // from wherever it stands.
                if( curTarget.x >= barrackObjArray.size() || barrackObjArray.get(curTarget.x) == null ){
                    if( isSelected ) m_image = m_image_selected;
                    else m_image = m_image_normal;
                    attackMode = false;
                    if(m_bullet != null) m_bullet.setImage(null);
                    m_bullet = null;
                    collision = false;
                    curTarget = null;
                    return;
                }
                if( isSelected ) m_image = m_image_attack_selected;
                else m_image = m_image_attack;
                //bomb part below
                if( m_bullet == null ) m_bullet = new BulletObj(m_bullet_image,20,
                        getPos().left + screenWidth * 0.02f,
                        getPos().top + screenLength * 0.035f);
                else {
                    float curbomb_x, curbomb_y;
                    // The aim point is offset from the barrack's scaled position by 0.04 screen
                    // widths and 0.094 screen lengths. The homing rules below are the same as for
                    // foot soldiers.
                    curbomb_x = barrackObjArray.get(curTarget.x).scaledPosX() + screenWidth * 0.04f;
                    float delta_x,delta_y, delta_s;
                    delta_x = Math.abs(m_bullet.getPos().x - curbomb_x);
                    curbomb_y = barrackObjArray.get(curTarget.x).scaledPosY() + screenLength * 0.094f;
                    delta_y = Math.abs(curbomb_y - m_bullet.getPos().y);
                    delta_s = (float) Math.sqrt(delta_x*delta_x+delta_y*delta_y);
                    float velocity_x,velocity_y;
                    velocity_x = Math.abs((delta_x/delta_s)*pix_move_x*3);
                    velocity_y = Math.abs((delta_y/delta_s)*pix_move_y*3);
                    if( delta_s < screenWidth*0.006 ){
                        collision = true;
                        m_bullet.setImage(m_explosion_image);
                    }else
                    if( delta_y >= screenWidth*0.004 ){
                        if( m_bullet.getPos().y > curbomb_y ){
                            if( delta_x < screenWidth * 0.004  ){
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                                m_bullet.setImage(m_bullet_image_top);
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image);
                                m_bullet.updatePos(0,-velocity_y);
                            }
                            else
                            if( m_bullet.getPos().x > curbomb_x ){
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                                m_bullet.setImage(m_bullet_image_top);
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image);
                                m_bullet.updatePos(-velocity_x,-velocity_y);
                            }
                            else
                            if( m_bullet.getPos().x < curbomb_x ){
                                if( getPos().left < curbomb_x ){
                                    if(isSelected) m_image = m_image_attack_inv_selected;
                                    else m_image = m_image_attack_inv;
                                }
                                else {
                                    if( isSelected ) m_image = m_image_attack_selected;
                                    else m_image = m_image_attack;
                                }
                                m_bullet.setImage(m_bullet_image_top_inv);
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image_inv);
                                m_bullet.updatePos(velocity_x,-velocity_y);
                            }
                        }
                        else
                        if( m_bullet.getPos().y < curbomb_y ){
                            if( delta_x < screenWidth * 0.004 ) {
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                                m_bullet.setImage(m_bullet_image_bot);
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image);
                                m_bullet.updatePos(0,velocity_y);
                            }
                            else
                            if( m_bullet.getPos().x > curbomb_x ){
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                                m_bullet.setImage(m_bullet_image_bot);
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image);
                                m_bullet.updatePos(-velocity_x,velocity_y);
                            }
                            else
                            if( m_bullet.getPos().x < curbomb_x ){
                                if( getPos().left < curbomb_x ){
                                    if(isSelected) m_image = m_image_attack_inv_selected;
                                    else m_image = m_image_attack_inv;
                                }
                                else {
                                    if( isSelected ) m_image = m_image_attack_selected;
                                    else m_image = m_image_attack;
                                }
                                m_bullet.setImage(m_bullet_image_bot_inv);
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image_inv);
                                m_bullet.updatePos(velocity_x,velocity_y);
                            }
                        }
                    }
                    else
                    if( delta_x >= screenWidth * 0.004 ){
                        if( m_bullet.getPos().x > curbomb_x ){
                            if( isSelected ) m_image = m_image_attack_selected;
                            else m_image = m_image_attack;
                            m_bullet.setImage(m_bullet_image);
                            m_bullet.updatePos(-velocity_x,0);
                        }
                        else
                        if( m_bullet.getPos().x < curbomb_x ){
                            if( getPos().left < curbomb_x ){
                                if(isSelected) m_image = m_image_attack_inv_selected;
                                else m_image = m_image_attack_inv;
                            }
                            else {
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                            }
                            m_bullet.setImage(m_bullet_image_inv);
                            m_bullet.updatePos(velocity_x,0);
                        }
                    }
                }
            }
            else
            if( attackType.equals("ally_tower") ){
                // Only a tower whose tag is 1 is a valid target. Any other tag ends the attack the
                // same way as a missing tower.
                if( curTarget.x >= towerArray.size() || towerArray.get(curTarget.x) == null
                        || towerArray.get(curTarget.x).tag != 1 ){
                    if( isSelected ) m_image = m_image_selected;
                    else m_image = m_image_normal;
                    attackMode = false;
                    if(m_bullet != null) m_bullet.setImage(null);
                    m_bullet = null;
                    collision = false;
                    curTarget = null;
                    return;
                }
                if( isSelected ) m_image = m_image_attack_selected;
                else m_image = m_image_attack;
                //bomb part below
                if( m_bullet == null ) m_bullet = new BulletObj(bullet_1,20,
                        getPos().left + screenWidth * 0.02f,
                        getPos().top + screenLength * 0.035f);
                else {
                    float curbomb_x, curbomb_y;
                    // The aim offset is 0.04 screen widths and 0.09375 screen lengths from the
                    // tower position. Homing is the same as for barracks.
                    curbomb_x = towerArray.get(curTarget.x).getPosX() + screenWidth * 0.04f;
                    float delta_x,delta_y, delta_s;
                    delta_x = Math.abs(m_bullet.getPos().x - curbomb_x);
                    curbomb_y = towerArray.get(curTarget.x).getPosY() + screenLength * 0.09375f;
                    delta_y = Math.abs(curbomb_y - m_bullet.getPos().y);
                    delta_s = (float) Math.sqrt(delta_x*delta_x+delta_y*delta_y);
                    float velocity_x,velocity_y;
                    velocity_x = Math.abs((delta_x/delta_s)*pix_move_x*3);
                    velocity_y = Math.abs((delta_y/delta_s)*pix_move_y*3);
                    if( delta_s < screenWidth*0.006 ){
                        collision = true;
                        m_bullet.setImage(m_explosion_image);
                    }else
                    if( delta_y >= screenWidth*0.004 ){
                        if( m_bullet.getPos().y > curbomb_y ){
                            if( delta_x < screenWidth * 0.004  ){
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                                m_bullet.setImage(m_bullet_image_top);
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image);
                                m_bullet.updatePos(0,-velocity_y);
                            }
                            else
                            if( m_bullet.getPos().x > curbomb_x ){
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                                m_bullet.setImage(m_bullet_image_top);
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image);
                                m_bullet.updatePos(-velocity_x,-velocity_y);
                            }
                            else
                            if( m_bullet.getPos().x < curbomb_x ){
                                if( getPos().left < curbomb_x ){
                                    if(isSelected) m_image = m_image_attack_inv_selected;
                                    else m_image = m_image_attack_inv;
                                }
                                else {
                                    if( isSelected ) m_image = m_image_attack_selected;
                                    else m_image = m_image_attack;
                                }
                                m_bullet.setImage(m_bullet_image_top_inv);
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image_inv);
                                m_bullet.updatePos(velocity_x,-velocity_y);
                            }
                        }
                        else
                        if( m_bullet.getPos().y < curbomb_y ){
                            if( delta_x < screenWidth * 0.004 ) {
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                                m_bullet.setImage(m_bullet_image_bot);
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image);
                                m_bullet.updatePos(0,velocity_y);
                            }
                            else
                            if( m_bullet.getPos().x > curbomb_x ){
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                                m_bullet.setImage(m_bullet_image_bot);
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image);
                                m_bullet.updatePos(-velocity_x,velocity_y);
                            }
                            else
                            if( m_bullet.getPos().x < curbomb_x ){
                                if( getPos().left < curbomb_x ){
                                    if(isSelected) m_image = m_image_attack_inv_selected;
                                    else m_image = m_image_attack_inv;
                                }
                                else {
                                    if( isSelected ) m_image = m_image_attack_selected;
                                    else m_image = m_image_attack;
                                }
                                m_bullet.setImage(m_bullet_image_bot_inv);
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image_inv);
                                m_bullet.updatePos(velocity_x,velocity_y);
                            }
                        }
                    }
                    else
                    if( delta_x >= screenWidth * 0.004 ){
                        if( m_bullet.getPos().x > curbomb_x ){
                            if( isSelected ) m_image = m_image_attack_selected;
                            else m_image = m_image_attack;
                            m_bullet.setImage(m_bullet_image);
                            m_bullet.updatePos(-velocity_x,0);
                        }
                        else
                        if( m_bullet.getPos().x < curbomb_x ){
                            if( getPos().left < curbomb_x ){
                                if(isSelected) m_image = m_image_attack_inv_selected;
                                else m_image = m_image_attack_inv;
                            }
                            else {
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                            }
                            m_bullet.setImage(m_bullet_image_inv);
                            m_bullet.updatePos(velocity_x,0);
                        }
                    }
                }
            }
            else
            if( attackType.equals("fortress") ){
                // The fortress attack needs no index, because myFortress is the single target.
                if( myFortress == null ){
                    if( isSelected ) m_image = m_image_selected;
                    else m_image = m_image_normal;
                    attackMode = false;
                    curTarget = null;
                    collision = false;
                    if(m_bullet != null) m_bullet.setImage(null);
                    m_bullet = null;
                    return;
                }
                float delta_x,delta_y, delta_s, velocity_x,velocity_y;
                // delta_x is signed, not absolute. The code assumes the fortress lies to the left,
                // and every move below goes left or not at all. A lich to the left of the fortress
                // gets a negative delta_x, which always counts as in range horizontally.
                delta_x = getPos().left - myFortress.getPosX();
                delta_y = Math.abs(myFortress.getPosY() - getPos().top);
                delta_s = (float) Math.sqrt(delta_x*delta_x+delta_y*delta_y);
                // While approaching, the lich moves at 0.1 m per frame horizontally and 0.2 m per
                // frame vertically, scaled by the unit direction.
                velocity_x = Math.abs((delta_x/delta_s)*pix_move_x);
                velocity_y = Math.abs((delta_y/delta_s)*pix_move_y*2);

                // The attack range is 0.274 screen widths and 0.3125 screen lengths. Outside it
                // the lich walks instead of firing.
                if( delta_x < screenWidth * 0.274f && delta_y < screenLength * 0.3125f ){
                    if( isSelected ) m_image = m_image_attack_selected;
                    else m_image = m_image_attack;
                    //bomb part below
                    if( m_bullet == null ) m_bullet = new BulletObj(bullet_1,20,
                            getPos().left + screenWidth * 0.02f,
                            getPos().top + screenLength * 0.03f);
                    else {
                        float curbomb_y;
                        // The bomb is retargeted from its own position. The x deltas stay signed,
                        // and the aim height is 0.1875 screen lengths below the fortress position.
                        delta_x = m_bullet.getPos().x - myFortress.getPosX();
                        curbomb_y = myFortress.getPosY() + screenLength * 0.1875f;
                        delta_y = Math.abs(curbomb_y - m_bullet.getPos().y);
                        delta_s = (float) Math.sqrt(delta_x * delta_x + delta_y * delta_y);
                        velocity_x = Math.abs((delta_x / delta_s) * pix_move_x * 3);
                        velocity_y = Math.abs((delta_y / delta_s) * pix_move_y * 3);
                        // The hit zone is a flat band: within 0.0782 screen widths horizontally,
                        // or anywhere past the fortress x, and within 0.00625 screen lengths
                        // vertically.
                        if (delta_x<screenWidth * 0.0782f && delta_y<screenLength * 0.00625f){
                            collision = true;
                            m_bullet.setImage(m_explosion_image);
                        }else
                        if( delta_y >= screenLength * 0.00625f ){
                            if( m_bullet.getPos().y > curbomb_y ){
                                m_bullet.setImage(m_bullet_image_top);
                                // Horizontal motion stops once the bomb is inside the 0.0782-width
                                // band, so it finishes by dropping or rising straight to the aim
                                // height.
                                if( delta_x >= screenWidth * 0.0782f )
                                    m_bullet.updatePos(-velocity_x,-velocity_y);
                                else
                                    m_bullet.updatePos(0,-velocity_y);
                            }
                            else
                            if( m_bullet.getPos().y < curbomb_y ){
                                m_bullet.setImage(m_bullet_image_bot);
                                if( delta_x >= screenWidth * 0.0782f )
                                    m_bullet.updatePos(-velocity_x,velocity_y);
                                else
                                    m_bullet.updatePos(0,velocity_y);
                            }
                        }
                        else{
                            // When the bomb is level with the aim height but not yet in the band,
                            // it only moves left.
                            m_bullet.setImage(m_bullet_image);
                            m_bullet.updatePos(-velocity_x,0);
                        }
                    }
                }
                else if( delta_y >= screenLength * 0.3125f ){
                    // The lich is too far vertically, so it closes that gap first. It also moves
                    // left while still beyond 0.274 widths.
                    if( getPos().top > myFortress.getPosY() ){
                        if( delta_x >= screenWidth * 0.274f )
                            movePos(-velocity_x,-velocity_y);
                        else
                            movePos(0,-velocity_y);
                    }
                    else
                    if( getPos().top < myFortress.getPosY() ){
                        if( delta_x >= screenWidth * 0.274f )
                            movePos(-velocity_x,velocity_y);
                        else
                            movePos(0,velocity_y);
                    }
                }
                else {
                    // The lich is close enough vertically but too far left, so it walks left only.
                    if( delta_x >= screenWidth * 0.274f )
                        movePos(-velocity_x,0);
                }
            }
        }


    }


}
