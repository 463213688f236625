class Rect {
    int x;
    int y;
    int width;
    int height;

    public Rect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }


    /**
     * The margin shrinks only this rectangle; the other starts 2 pixels in from its left edge.
     * Only the other rectangle's corners are tested, so an overlap where none of its corners lies
     * inside this one is missed.
     */
    public boolean intersects(Rect r,int margin) {

        Point tl1 = new Point(this.x + margin, this.y + margin);  //top left of #1
        Point tr1 = new Point(this.x + this.width - margin, this.y + margin); //top right
        Point bl1 = new Point(this.x + margin, this.y + this.height - margin); //bottom left
        Point br1 = new Point((this.x+this.width)-margin, (this.y+this.height)-margin); // bottom right

        // #2 this is the enemy
        Point tl2 = new Point(r.x+2, r.y); //top left of #2
        Point tr2 = new Point(r.x+r.width, r.y); //top right
        Point bl2 = new Point(r.x+2, r.y+r.height); //bottom left
        Point br2 = new Point(r.x+r.width, r.y+r.height); //bottom right
        
        // check top-left for collision
        if (tl1.x <= tl2.x && tl1.y <= tl2.y && br1.x >= tl2.x && br1.y >= tl2.y)
            return true;

        // check top-right for collision
        if (tl1.x <= tr2.x && tl1.y <= tr2.y && br1.x >= tr2.x && br1.y >= tr2.y)
            return true;

        // check bottom-left for collision
        if (tl1.x <= bl2.x && tl1.y <= bl2.y && br1.x >= bl2.x && br1.y >= bl2.y)
            return true;

        // check bottom-right for collision
        if (tl1.x <= br2.x && tl1.y <= br2.y && br1.x >= br2.x && br1.y >= br2.y)
            return true;

        return false;
    }
    
}
