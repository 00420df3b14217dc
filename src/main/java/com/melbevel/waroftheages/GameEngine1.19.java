package com.melbevel.waroftheages;
import android.graphics.Point;
import android.graphics.RectF;

import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;

public class GameEngine1 extends AppCompatActivity{

    int screenWidth;
    int screenLength;
    Fortress    myFortress ;
    ArrayList< barrackObject > barrackObjArray;
    ArrayList< Fortress > towerArray;
    ArrayList< soldierObject> allyUnitArchive;

    public class lichObject extends skeletonObject
    {

        @Override
        public void enemySense( boolean returnAttack ) {


            if( myFortress != null)
            {

                float dx = Math.abs(getPos().left - myFortress.getPosX());
                float dy = Math.abs(getPos().top - myFortress.getPosY());
                // The short-circuit matters: attackType is read only when curTarget is non-null,
                // so attackType may be null while there is no target. The fortress is taken when
                // it is within 21% of screen width horizontally, for example 210 px on a 1000 px
                // screen. dy is not used here.
                if ( ( ( curTarget == null )  ||
                        ( attackType.equals("foot_soldier") == false  ) ) &&( (dx) <=  (float) screenWidth *0.21f) )
                {
                    curTarget = new Point(1, 0);
                    attackMode = true;
                    attackType = "fortress";

                }
            }

            // Each scan below can overwrite the target picked by an earlier one. Order sets
            // priority: fortress, then barracks, then towers, then allied units. A unit found last
            // wins over a building found earlier.
            for(int i = 0; i< barrackObjArray.size(); i++)
            {
                if( barrackObjArray.get( i) == null )
                    continue;

                float dx = Math.abs( getPos().left - barrackObjArray.get( i).scaledPosX() );
                float dy = Math.abs(  getPos().top - barrackObjArray.get( i).scaledPosY() );
                // Barracks use a box test on each axis, not a radius. With a 1000x600 screen, the
                // barrack must be within 210 px horizontally and 150 px vertically.
                if ( ( ( curTarget == null )  ||
                        ( attackType.equals("foot_soldier") == false  ) ) && (dx) <=  (float) screenWidth *0.21f &&   ( (dy ) <= ( (float) screenLength) *0.25f  ) )
                {

                    // curTarget.x is an index into the array named by attackType. If the list is
                    // reordered or shrinks, the index can point at a different object or past the
                    // end. getCurTarget checks the bounds for this reason.
                    curTarget = new Point(i, 0);
                    attackMode = true;
                    attackType = "barrack";
                    break;
                }
            }



            for(int i = 0; i< towerArray.size(); i++)
            {
                // only towers tagged 1 are targets
                if( towerArray.get( i) == null || towerArray.get( i).tag != 1 )
                    continue;

                float dx = Math.abs( getPos().left - towerArray.get( i).getPosX() );
                float dy = Math.abs(  getPos().top - towerArray.get( i).getPosY() );
                float distance = (float) Math.sqrt( dx*dx + dy*dy );

                // A tower is taken only when the current target is not a foot soldier. A
                // foot-soldier target is kept unless the else branch finds the tower clearly
                // closer.
                if ( ( ( curTarget == null )  ||
                        ( attackType.equals("foot_soldier") == false ) ) && (  distance  < screenWidth* 0.25f )   )

                {
                    curTarget = new Point(i, 0);
                    attackMode = true;
                    attackType = "ally_tower";
                    break;
                }
                else
                    if( ( curTarget != null ) &&
                            attackType.equals("foot_soldier")  )
                    {
                        //Calculate distance between points c and n
                        if( curTarget.x >= allyUnitArchive.size() )
                        {
                            // A stale or out-of-range soldier index skips only this tower, not the
                            // whole scan.
                            continue;
                        }
                        if( allyUnitArchive.get( curTarget.x ) == null )
                        {
                            continue;
                        }
                        soldierObject src = allyUnitArchive.get( curTarget.x);
                        float xnc = Math.abs(getPos().left - src.getPos().right);
                        float ync = Math.abs(getPos().top - src.getPos().top);
                        float currentDis = (float) Math.sqrt(xnc * xnc + ync * ync);


                        // The 8% of width margin keeps the lich from flipping between targets of
                        // almost equal distance. With a 1000 px width, a soldier at 300 px gives
                        // way to a tower at 200 px (300 > 280) but not to one at 230 px (300 <
                        // 310).
                        if (currentDis > distance + screenWidth * 0.08f) {
                            curTarget = new Point(i, 1);
                            attackMode = true;
                            attackType = "ally_tower";
                            break;
                        }
                    }
            }



            for(int i = 0; i< allyUnitArchive.size(); i++) {
                soldierObject checkUnit = allyUnitArchive.get( i );

                if (checkUnit == null)
                    continue;

                RectF pos = checkUnit.getPos();

                // Distance to a unit is measured from this unit's left edge to the other unit's
                // right edge, not centre to centre. Every unit range check in this class uses the
                // same edges, so they stay consistent.
                float dx = Math.abs(getPos().left - pos.right);
                float dy = Math.abs(getPos().top - pos.top);

                float distance = (float) Math.sqrt(dx * dx + dy * dy);

                if( ( curTarget != null ) &&  attackType.equals("foot_soldier") )
                {

                    //Calculate distance between points c and n
                    if( curTarget.x  >=  allyUnitArchive.size())
                    {
                        continue;
                    }
                    if( allyUnitArchive.get( curTarget.x ) == null )
                    {
                        continue;
                    }
                    soldierObject src = allyUnitArchive.get( curTarget.x);
                    float xnc = Math.abs(getPos().left - src.getPos().right);
                    float ync = Math.abs(getPos().top - src.getPos().top);
                    float currentDis = (float) Math.sqrt(xnc * xnc + ync * ync);


                    // The curTarget.x != i check stops the current soldier from being picked again
                    // as its own replacement.
                    if ( currentDis  > (  distance + screenWidth * 0.08f )       &&  curTarget.x !=  i    )
                    {
                        curTarget = new Point( i , 1);
                        attackMode = true;
                        attackType = "foot_soldier";
                        break;
                    }
                }
                else
                if( ( curTarget != null &&     ( attackType.equals("barrack") ||
                        attackType.equals("fortress")
                        ||  attackType.equals("ally_tower") )   )
                        )
                {
                    // Any soldier within 26% of width takes priority over a building target, with
                    // no margin needed.
                    if ( distance < screenWidth * 0.26f )
                    {
                        curTarget = new Point( i , 1);
                        attackMode = true;
                        attackType = "foot_soldier";
                        break;
                    }
                }
                else
                if( curTarget == null  )
                {

                    if ( distance < screenWidth * 0.26f )
                    {
                        curTarget = new Point( i , 1);
                        attackMode = true;
                        attackType = "foot_soldier";
                        break;
                    }
                }

            }
        }

        /**
         * Returns the new target only when none was held before the call. If a target already
         * exists, it returns null and leaves the target untouched.
         */
        @Override
        public Point getCurrentEnemyVal()
        {
            if( curTarget == null )
            {
                attackMode = false;
                // attackMode is cleared first so that after the scan it shows whether anything was
                // found. If nothing was found, the idle image is restored and any bullet is
                // dropped.
                enemySense(false);
                if (attackMode == false) {
                    if (this.isSelected)
                        m_image = m_image_selected;
                    else
                        m_image = m_image_normal;
                    if (m_bullet != null)
                        m_bullet.setImage(null);
                    m_bullet = null;
                    collision = false;
                }
                return curTarget;
            }
            else
            {
                return null;
            }

        }

        /**
         * Clears the bullet's image before dropping the reference, so it is not left drawn. This
         * also resets collision.
         */
        @Override
        public void removeBullet()
        {
            if ( m_bullet != null )
                m_bullet.setImage(null);
            m_bullet = null;
            collision = false;
        }

        public boolean CollisionStatus()
        {
            return collision;
        }


        /**
         * Checks that the held target still exists and is in range. If not, it clears the target,
         * the attack state and the bullet, and returns null. The drop distances are a little
         * larger than the pick-up distances in enemySense, so a target at the edge does not
         * flicker on and off. For a soldier, it is picked up below 26% and dropped above 28%.
         */
        @Override
        public Point getCurTarget( )
        {

            if( curTarget == null )
            {

                if( this.isSelected )
                    m_image = m_image_selected;
                else
                    m_image = m_image_normal;
                attackMode = false;
                if( m_bullet != null )
                    m_bullet.setImage(null);
                m_bullet = null;
                return null;
            }


            if( attackType.equals("foot_soldier") )
            {
                // These index and null checks must come before the get calls below. Otherwise a
                // target removed from the list would throw or point at the wrong unit.
                if( curTarget.x  >=  allyUnitArchive.size())
                {
                    if( this.isSelected )
                        m_image = m_image_selected;
                    else
                        m_image = m_image_normal;
                    attackMode = false;
                    curTarget = null;
                    if( m_bullet != null )
                        m_bullet.setImage(null);
                    m_bullet = null;
                    collision = false;
                    return curTarget;
                }

                if( allyUnitArchive.get( curTarget.x ) == null )
                {
                    if( this.isSelected )
                        m_image = m_image_selected;
                    else
                        m_image = m_image_normal;
                    attackMode = false;
                    curTarget = null;
                    if( m_bullet != null )
                        m_bullet.setImage(null);
                    m_bullet = null;
                    collision = false;
                    return curTarget;
                }

                attackTarget = allyUnitArchive.get( curTarget.x);

                float dx = Math.abs( getPos().left - attackTarget.getPos().right );
                float dy = Math.abs(  getPos().top - attackTarget.getPos().top );
                float distance = (float) Math.sqrt( dx*dx + dy*dy );

                // This does not return early. The bullet check below then sees m_bullet as null
                // and is skipped, so curTarget stays null.
                if( distance > screenWidth* 0.28f)
                {
                    if( this.isSelected )
                        m_image = m_image_selected;
                    else
                        m_image = m_image_normal;
                    attackMode = false;
                    curTarget = null;
                    if( m_bullet != null )
                        m_bullet.setImage(null);
                    m_bullet = null;
                    collision = false;

                }

                if( m_bullet != null )
                {

                    double xb = Math.abs(  m_bullet.getPos().x - attackTarget.getPos().right);
                    double yb = Math.abs( m_bullet.getPos().y - attackTarget.getPos().top);

                    // The target is also dropped when the bullet has gone too far from it: more
                    // than 25% of width or 30% of height on either axis.
                    if( xb  > screenWidth * 0.25f ||  yb   > screenLength * 0.30f )
                    {
                        if( this.isSelected )
                            m_image = m_image_selected;
                        else
                            m_image = m_image_normal;
                        attackMode = false;
                        curTarget = null;
                        if( m_bullet != null )
                            m_bullet.setImage(null);
                        m_bullet = null;
                        collision = false;
                    }
                }

                return curTarget;
            }
            else
            if( attackType.equals("barrack") )
            {
                if( curTarget.x  >=  barrackObjArray.size())
                {
                    if( this.isSelected )
                        m_image = m_image_selected;
                    else
                        m_image = m_image_normal;
                    attackMode = false;
                    curTarget = null;
                    if( m_bullet != null )
                        m_bullet.setImage(null);
                    m_bullet = null;
                    collision = false;
                    return curTarget;
                }

                if( barrackObjArray.get( curTarget.x ) == null )
                {
                    if( this.isSelected )
                        m_image = m_image_selected;
                    else
                        m_image = m_image_normal;
                    attackMode = false;
                    curTarget = null;
                    if( m_bullet != null )
                        m_bullet.setImage(null);
                    m_bullet = null;
                    collision = false;
                    return curTarget;
                }

                double dx = Math.abs( getPos().left - barrackObjArray.get( curTarget.x).scaledPosX() );
                double dy = Math.abs(  getPos().top - barrackObjArray.get( curTarget.x).scaledPosY() );

                // Dropping a barrack uses the same per-axis box as picking it up, widened from
                // 21%/25% to 23%/27%.
                if( dx  > (float)screenWidth * 0.23f ||  dy  > (float)screenLength * 0.27f )
                {
                    if( this.isSelected )
                        m_image = m_image_selected;
                    else
                        m_image = m_image_normal;
                    attackMode = false;
                    curTarget = null;
                    if( m_bullet != null )
                        m_bullet.setImage(null);
                    m_bullet = null;
                    collision = false;
                }

                return curTarget;
            }
            else
                if( attackType.equals("ally_tower") )
                {
                    if( curTarget.x  >=  towerArray.size() )
                    {
                        if( this.isSelected )
                            m_image = m_image_selected;
                        else
                            m_image = m_image_normal;
                        attackMode = false;
                        curTarget = null;
                        if( m_bullet != null )
                            m_bullet.setImage(null);
                        m_bullet = null;
                        collision = false;
                        return curTarget;
                    }

                    // A tower whose tag is no longer 1 stops being a target right away, even if it
                    // is still in range.
                    if( towerArray.get( curTarget.x ) == null  ||
                            towerArray.get( curTarget.x ).tag != 1 )
                    {
                        if( this.isSelected )
                            m_image = m_image_selected;
                        else
                            m_image = m_image_normal;
                        attackMode = false;
                        curTarget = null;
                        if( m_bullet != null )
                            m_bullet.setImage(null);
                        m_bullet = null;
                        collision = false;
                        return curTarget;
                    }

                    float dx = Math.abs( getPos().left -  towerArray.get( curTarget.x).getPosX());
                    float dy = Math.abs( ( getPos().top -  towerArray.get( curTarget.x).getPosY()));
                    float distance = (float) Math.sqrt( dx*dx + dy*dy );

                    if( distance  > (float)screenWidth * 0.27f )
                    {
                        if( this.isSelected )
                            m_image = m_image_selected;
                        else
                            m_image = m_image_normal;
                        attackMode = false;
                        curTarget = null;
                        if( m_bullet != null )
                            m_bullet.setImage(null);
                        m_bullet = null;
                        collision = false;
                    }

                    return curTarget;
                }
                else
                    if( attackType.equals("fortress") )
                    {
                        // The fortress target is kept on horizontal distance alone. It is dropped
                        // beyond 23% of width, a little wider than the 21% used to pick it up.
                        if( myFortress == null  ||  curTarget == null )
                        {
                            if( this.isSelected )
                                m_image = m_image_selected;
                            else
                                m_image = m_image_normal;
                            attackMode = false;
                            curTarget = null;
                            collision = false;
                            if( m_bullet != null )
                                m_bullet.setImage(null);
                            m_bullet = null;
                            return curTarget;
                        }

                        double dx = Math.abs( getPos().left - myFortress.getPosX() );
                        double dy = Math.abs(  getPos().top - myFortress.getPosY() );

                        if( dx  > (float)screenWidth * 0.23f )
                        {
                            if( this.isSelected )
                                m_image = m_image_selected;
                            else
                                m_image = m_image_normal;
                            attackMode = false;
                            curTarget = null;
                            if( m_bullet != null )
                                m_bullet.setImage(null);
                            m_bullet = null;
                            collision = false;
                        }

                        return curTarget;
                    }

        // Reached only when attackType matches none of the known kinds. The stored target is not
        // cleared here.
        return null;
    }

}
}
