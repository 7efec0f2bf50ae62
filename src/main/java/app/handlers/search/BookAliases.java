/*
 * A fixed table of alias keywords, each bound to a book chosen by its index in Constants.allBooks.
 */
package app.handlers.search;

import com.pelvatro.dataModels.Constants;

/**
 * Spoken or traditional names for books, tried by the home screen's search when no title matches.
 */
public class BookAliases {
    /**
     * Built when the class loads, so Constants.allBooks must already hold at least 73 books. The
     * indices tie each keyword string to a position, so reordering allBooks changes which book an
     * alias finds.
     */
    public static final BookAlias[] aliases = {
            new BookAlias("tobias", Constants.allBooks[16]),
            new BookAlias("psalm psalms psalter", Constants.allBooks[20]),
            new BookAlias("qoheleth preacher", Constants.allBooks[24]),
            new BookAlias("canticle canticles solomon", Constants.allBooks[25]),
            new BookAlias("sirach", Constants.allBooks[27]),
            new BookAlias("apostles", Constants.allBooks[50]),
            new BookAlias("revelations apocalypse", Constants.allBooks[72]),
    };
}
