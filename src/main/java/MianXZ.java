/**
 * Bundles a Point3d, a plane and an int named zhuandongt.
 */
class MianXZ {

    Point3d Pt;
    plane pm;
    int zhuandongt;

}
