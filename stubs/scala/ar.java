// Stands for scala.Serializable (short-named Scala 2.11 library): marker interface.
package scala;

public interface ar extends scala.Serializable {
}
