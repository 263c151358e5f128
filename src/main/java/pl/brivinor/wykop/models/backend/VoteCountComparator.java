package pl.brivinor.wykop.models.backend;

import java.util.Comparator;

import pl.brivinor.wykop.models.Comment;

/**
 * Only orders top-level comments (parent_id 0), by vote count from highest to lowest. Replies
 * sort after all top-level comments and compare equal among themselves.
 */
public class VoteCountComparator implements Comparator<Comment> {
    @Override
    public int compare(Comment one, Comment two) {
        int returnVal = 0;
        if(one.getParent_id() == 0 && two.getParent_id() == 0)
        {
            if(one.getVote_count() < two.getVote_count())
                returnVal = 1;
            else if(one.getVote_count() > two.getVote_count())
                returnVal = -1;
        }
        else if(one.getParent_id() == 0)
            returnVal = -1;
        else if(two.getParent_id() == 0)
            returnVal = 1;
        return returnVal;
    }
}
