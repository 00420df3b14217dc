package com.melbevel.waroftheages;

import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;

public class GameEngine1 extends AppCompatActivity {

    int pixelPerMeterX;
    int pixelPerMeterY;
    int screenLength;
    int screenWidth;
    Fortress myFortress;
    ArrayList<Fortress> towerArray;
    ArrayList<barrackObject> barrackObjArray;
    ArrayList<soldierObject> allyUnitArchive;

    /**
     * Skeleton unit that walks toward its current target and switches to its attack image once
     * close enough. The target kind is chosen by attackType, and curTarget.x is used as an index
     * into the matching list.
     */
    public class skeletonObject extends mobileObject {
        mobileObject attackTarget = null;

        // Steers toward the current target and shows the attack image once in range.
        public void Attack() {
            // With no target, the unit drops back to its idle image and leaves attack mode. The
            // selection state only picks between the highlighted and the plain image.
            if (curTarget == null) {
                if (isSelected) {
                    m_image = m_image_selected;
                } else {
                    m_image = m_image_normal;
                }
                attackMode = false;
            } else {
                // Step size per axis in pixels. For example, at 50 pixels per meter the step is 5
                // pixels. X and Y are scaled separately because the two pixel-per-meter values can
                // differ.
                float speedX = GameEngine1.this.pixelPerMeterX * 0.1f;
                float speedY = GameEngine1.this.pixelPerMeterY * 0.1f;
                if (attackType.equals("foot_soldier")) {
                    // The index must still be inside the list and its slot must not be null. A
                    // null slot or a shrunk list means the target is gone, and the else branch
                    // then clears the target.
                    if (curTarget.x < GameEngine1.this.allyUnitArchive.size() && GameEngine1.this.allyUnitArchive.get(curTarget.x) != null) {
                        attackTarget = GameEngine1.this.allyUnitArchive.get(curTarget.x);
                        // The aim point is offset from the unit's own left edge by 3.2% of the
                        // screen width, so the skeleton stops just beside the soldier's right edge
                        // instead of on top of it.
                        float toX = getPos().left + GameEngine1.this.screenWidth * 0.032f;

                        float dX = Math.abs(toX - attackTarget.getPos().right);
                        float dY = Math.abs(attackTarget.getPos().top - getPos().top);
                        // Straight-line distance to the aim point. It is used to split one step
                        // between the two axes.
                        float len = (float) Math.sqrt(dX * dX + dY * dY);

                        // This splits the step along the direction of travel. For example, with
                        // dX=30 and dY=40, len is 50, so vX is 0.6 of speedX and vY is 0.8 of
                        // speedY. Diagonal moves are therefore not faster than straight ones. The
                        // abs keeps both values positive, and the branches below choose the sign.
                        float vX = Math.abs(dX / len * speedX);
                        float vY = Math.abs(dY / len * speedY);

                        // Below 0.4% of the screen width the unit counts as arrived and shows the
                        // attack image. For example, on a 1000-pixel-wide screen that is 4 pixels.
                        if (len >= GameEngine1.this.screenWidth * 0.004) {
                            if (isSelected) {
                                m_image = m_image_selected;
                            } else {
                                m_image = m_image_normal;
                            }
                            // This second check is measured against screenLength, not screenWidth.
                            // When it fails, the unit only moves horizontally.
                            if (len >= GameEngine1.this.screenLength * 0.0025) {
                                // Screen y grows downward. A top larger than the target's means
                                // the unit is below the target, so it moves with negative y.
                                if (getPos().top > attackTarget.getPos().top) {
                                    if (toX > attackTarget.getPos().right) {
                                        if (isSelected) {
                                            m_image = m_image_selected;
                                        } else {
                                            m_image = m_image_normal;
                                        }
                                        movePos(-vX, -vY);
                                    } else if (toX < attackTarget.getPos().right) {
                                        if (isSelected) {
                                            m_image = m_image_inv_selected;
                                        } else {
                                            m_image = m_image_inv;
                                        }
                                        movePos(vX, -vY);
                                    } else {
                                        if (isSelected) {
                                            m_image = m_image_selected;
                                        } else {
                                            m_image = m_image_normal;
                                        }
                                        movePos(0, -vY);
                                    }
                                } else if (getPos().top < attackTarget.getPos().top) {
                                    if (toX > attackTarget.getPos().right) {
                                        if (isSelected) {
                                            m_image = m_image_selected;
                                        } else {
                                            m_image = m_image_normal;
                                        }
                                        movePos(-vX, vY);
                                    } else if (toX < attackTarget.getPos().right) {
                                        if (isSelected) {
                                            m_image = m_image_inv_selected;
                                        } else {
                                            m_image = m_image_inv;
                                        }
                                        movePos(vX, vY);
                                    } else {
                                        if (isSelected) {
                                            m_image = m_image_selected;
                                        } else {
                                            m_image = m_image_normal;
                                        }
                                        movePos(0, vY);
                                    }
                                }
                            } else {
                                if (toX > attackTarget.getPos().right) {
                                    if (isSelected) {
                                        m_image = m_image_selected;
                                    } else {
                                        m_image = m_image_normal;
                                    }
                                    movePos(-vX, 0);
                                } else if (toX < attackTarget.getPos().right) {
                                    if (isSelected) {
                                        m_image = m_image_inv_selected;
                                    } else {
                                        m_image = m_image_inv;
                                    }
                                    movePos(vX, 0);
                                }
                            }
                        } else {
                            if (isSelected) {
                                m_image = m_image_attack_selected;
                            } else {
                                m_image = m_image_attack;
                            }
                        }
                    } else {
                        if (isSelected) {
                            m_image = m_image_selected;
                        } else {
                            m_image = m_image_normal;
                        }
                        attackMode = false;
                        curTarget = null;
                    }
                } else if (attackType.equals("barrack")) {
                    // Same staleness rule as for soldiers, checked against the barrack list.
                    if (curTarget.x < GameEngine1.this.barrackObjArray.size() && GameEngine1.this.barrackObjArray.get(curTarget.x) != null) {
                        // The aim point is the barrack's scaled position, offset by 4% of the
                        // screen width and 9.4% of the screen length, so the unit stops at a fixed
                        // spot relative to the barrack.
                        float toX = GameEngine1.this.barrackObjArray.get(curTarget.x).scaledPosX() + GameEngine1.this.screenWidth * 0.04f;
                        float dX = Math.abs(getPos().left - toX);
                        float toY = GameEngine1.this.barrackObjArray.get(curTarget.x).scaledPosY() + GameEngine1.this.screenLength * 0.094f;
                        float dY = Math.abs(toY - getPos().top);
                        float len = (float) Math.sqrt(dX * dX + dY * dY);

                        float vX = Math.abs(dX / len * speedX);
                        float vY = Math.abs(dY / len * speedY);

                        // Arrival radius for buildings is 0.6% of the screen width, which is wider
                        // than the 0.4% used for soldiers. For example, on a 1000-pixel-wide
                        // screen it is 6 pixels.
                        if (len >= GameEngine1.this.screenWidth * 0.006) {
                            // Each axis below 0.4% of the screen width is treated as aligned and
                            // gets no movement. This stops the sprite from jittering back and
                            // forth across the aim point.
                            if (dY >= GameEngine1.this.screenWidth * 0.004) {
                                if (getPos().top > toY) {
                                    if (dX >= GameEngine1.this.screenWidth * 0.004) {
                                        if (getPos().left > toX) {
                                            if (isSelected) {
                                                m_image = m_image_selected;
                                            } else {
                                                m_image = m_image_normal;
                                            }
                                            movePos(-vX, -vY);
                                        } else if (getPos().left < toX) {
                                            if (isSelected) {
                                                m_image = m_image_inv_selected;
                                            } else {
                                                m_image = m_image_inv;
                                            }
                                            movePos(vX, -vY);
                                        }
                                    } else {
                                        if (isSelected) {
                                            m_image = m_image_selected;
                                        } else {
                                            m_image = m_image_normal;
                                        }
                                        movePos(0, -vY);
                                    }
                                } else if (getPos().top < toY) {
                                    if (dX >= GameEngine1.this.screenWidth * 0.004) {
                                        if (getPos().left > toX) {
                                            if (isSelected) {
                                                m_image = m_image_selected;
                                            } else {
                                                m_image = m_image_normal;
                                            }
                                            movePos(-vX, vY);
                                        } else if (getPos().left < toX) {
                                            if (isSelected) {
                                                m_image = m_image_inv_selected;
                                            } else {
                                                m_image = m_image_inv;
                                            }
                                            movePos(vX, vY);
                                        }
                                    } else {
                                        if (isSelected) {
                                            m_image = m_image_selected;
                                        } else {
                                            m_image = m_image_normal;
                                        }
                                        movePos(0, vY);
                                    }
                                }
                            } else {
                                if (dX >= GameEngine1.this.screenWidth * 0.004) {
                                    if (getPos().left > toX) {
                                        if (isSelected) {
                                            m_image = m_image_selected;
                                        } else {
                                            m_image = m_image_normal;
                                        }
                                        movePos(-vX, 0);
                                    } else if (getPos().left < toX) {
                                        if (isSelected) {
                                            m_image = m_image_inv_selected;
                                        } else {
                                            m_image = m_image_inv;
                                        }
                                        movePos(vX, 0);
                                    }
                                }
                            }
                        } else {
                            if (isSelected) {
                                m_image = m_image_attack_selected;
                            } else {
                                m_image = m_image_attack;
                            }
                        }
                    } else {
                        if (isSelected) {
                            m_image = m_image_selected;
                        } else {
                            m_image = m_image_normal;
                        }
                        attackMode = false;
                        curTarget = null;
                    }
                } else if (attackType.equals("ally_tower")) {
                    // A tower is a valid target only while its slot exists, is non-null and has
                    // tag equal to 1. Any other tag value drops the target.
                    if (curTarget.x < GameEngine1.this.towerArray.size() && GameEngine1.this.towerArray.get(curTarget.x) != null && GameEngine1.this.towerArray.get(curTarget.x).tag == 1) {
                        // Towers use getPosX and getPosY rather than scaled positions, with the
                        // same 4% and 9.4% offsets as barracks.
                        float toX = GameEngine1.this.towerArray.get(curTarget.x).getPosX() + GameEngine1.this.screenWidth * 0.04f;
                        float dX = Math.abs(getPos().left - toX);
                        float toY = GameEngine1.this.towerArray.get(curTarget.x).getPosY() + GameEngine1.this.screenLength * 0.094f;
                        float dY = Math.abs(toY - getPos().top);
                        float len = (float) Math.sqrt(dX * dX + dY * dY);

                        float vX = Math.abs(dX / len * speedX);
                        float vY = Math.abs(dY / len * speedY);

                        if (len >= GameEngine1.this.screenWidth * 0.006) {
                            if (dY >= GameEngine1.this.screenWidth * 0.004) {
                                if (getPos().top > toY) {
                                    if (dX >= GameEngine1.this.screenWidth * 0.004) {
                                        if (getPos().left > toX) {
                                            if (isSelected) {
                                                m_image = m_image_selected;
                                            } else {
                                                m_image = m_image_normal;
                                            }
                                            movePos(-vX, -vY);
                                        } else if (getPos().left < toX) {
                                            if (isSelected) {
                                                m_image = m_image_inv_selected;
                                            } else {
                                                m_image = m_image_inv;
                                            }
                                            movePos(vX, -vY);
                                        }
                                    } else {
                                        if (isSelected) {
                                            m_image = m_image_selected;
                                        } else {
                                            m_image = m_image_normal;
                                        }
                                        movePos(0, -vY);
                                    }
                                } else if (getPos().top < toY) {
                                    if (dX >= GameEngine1.this.screenWidth * 0.004) {
                                        if (getPos().left > toX) {
                                            if (isSelected) {
                                                m_image = m_image_selected;
                                            } else {
                                                m_image = m_image_normal;
                                            }
                                            movePos(-vX, vY);
                                        } else if (getPos().left < toX) {
                                            if (isSelected) {
                                                m_image = m_image_inv_selected;
                                            } else {
                                                m_image = m_image_inv;
                                            }
                                            movePos(vX, vY);
                                        }
                                    } else {
                                        if (isSelected) {
                                            m_image = m_image_selected;
                                        } else {
                                            m_image = m_image_normal;
                                        }
                                        movePos(0, vY);
                                    }
                                }
                            } else {
                                if (dX >= GameEngine1.this.screenWidth * 0.004) {
                                    if (getPos().left > toX) {
                                        if (isSelected) {
                                            m_image = m_image_selected;
                                        } else {
                                            m_image = m_image_normal;
                                        }
                                        movePos(-vX, 0);
                                    } else if (getPos().left < toX) {
                                        if (isSelected) {
                                            m_image = m_image_inv_selected;
                                        } else {
                                            m_image = m_image_inv;
                                        }
                                        movePos(vX, 0);
                                    }
                                }
                            }
                        } else {
                            if (isSelected) {
                                m_image = m_image_attack_selected;
                            } else {
                                m_image = m_image_attack;
                            }
                        }
                    } else {
                        if (isSelected) {
                            m_image = m_image_selected;
                        } else {
                            m_image = m_image_normal;
                        }
                        attackMode = false;
                        curTarget = null;
                    }
                } else if (attackType.equals("fortress")) {
                    // With no fortress object, attack mode ends just as it does for a stale index.
                    if (GameEngine1.this.myFortress == null) {
                        if (isSelected) {
                            m_image = m_image_selected;
                        } else {
                            m_image = m_image_normal;
                        }
                        attackMode = false;
                        curTarget = null;
                    } else {
                        // In this branch toX is the signed horizontal gap (the unit's left minus
                        // the fortress x) and dX is the vertical gap. The unit walks left until
                        // toX drops under 6% of the screen width.
                        float toX = getPos().left - GameEngine1.this.myFortress.getPosX();
                        float dX = Math.abs(getPos().top - GameEngine1.this.myFortress.getPosY());

                        float len = (float) Math.sqrt(toX * toX + dX * dX);

                        float vX = Math.abs(toX / len * speedX);
                        float vY = Math.abs(dX / len * speedY);
                        // The unit keeps moving only while it is at least 6% of the screen width
                        // to the right of the fortress and more than one vertical step away.
                        // Otherwise it switches to the attack image. For example, on a
                        // 1000-pixel-wide screen that horizontal distance is 60 pixels.
                        if (toX >= GameEngine1.this.screenWidth * 0.06f && dX >= speedY) {
                            if (getPos().top > GameEngine1.this.myFortress.getPosY()) {
                                if (toX >= GameEngine1.this.screenWidth * 0.06f) {
                                    // Movement toward the fortress is always leftward. This branch
                                    // never flips to the inverted image.
                                    movePos(-vX, -vY);
                                } else {
                                    movePos(0, -vY);
                                }
                            } else if (getPos().top < GameEngine1.this.myFortress.getPosY()) {
                                if (toX >= GameEngine1.this.screenWidth * 0.06f) {
                                    movePos(-vX, vY);
                                } else {
                                    movePos(0, vY);
                                }
                            } else {
                                movePos(-vX, 0);
                            }
                        } else {
                            if (isSelected) {
                                m_image = m_image_attack_selected;
                            } else {
                                m_image = m_image_attack;
                            }
                        }
                    }
                }
            }
        }

        /**
         * Drops the current target completely: it restores the idle image, leaves attack mode,
         * clears the projectile and resets the collision flag.
         */
        public void resetTarget() {
            if (isSelected) {
                m_image = m_image_selected;
            } else {
                m_image = m_image_normal;
            }
            attackMode = false;
            curTarget = null;
            // The bullet's image is cleared before the reference is dropped, so the bullet no
            // longer has an image to draw.
            if (m_bullet != null) {
                m_bullet.setImage(null);
            }
            m_bullet = null;
            collision = false;
        }
    }
}
