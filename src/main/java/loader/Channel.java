/*
 * Declares a channel that sends or writes byte content through nested callback interfaces, and
 * reports a name, a config type id and a status header. Opener starts RecordWriters, Chooser adds
 * a pick by argument count and type, and Finder returns Openers or Choosers for a field and an
 * operator. RecordWriter and RecordReader each hand out the other, and nested returns a child
 * writer, so records form trees.
 */
package loader;

import descriptors.Source;
import headers.Header;
import literals.Literal;
import names.Identifier;
import names.TypeId;

public interface Channel {
    String getName();

    void send(Opener opener, byte[] content);
    void write(Finder finder, byte[] id);

    TypeId getConfig();

    Header getStatus();

    public interface Opener {
        void release();
        RecordWriter start(TypeId idScope, Source writeOptions);
    }

    public interface Chooser extends Opener {
        RecordWriter pick(int argCount, TypeId type, Source writeOptions);
    }

    public interface Finder {
        Opener find(Identifier field, String op, Object value);
        Chooser choose(Identifier field, String op);
    }

    public interface RecordReader {
        void read(Literal option);
        void select(TypeId selector, Identifier field);
        RecordWriter open(TypeId argCount);
        void accept(Object field);
        void close();
    }

    public interface RecordWriter {
        RecordReader reader(Identifier visitor);

        void link(Identifier subTransformation, TypeId context, Identifier field);
        void flush();

        void put(Identifier output, Object value);

        RecordWriter nested(Identifier type, TypeId wildcard);

        void putBytes(Identifier field, Literal transformer);
    }
}
