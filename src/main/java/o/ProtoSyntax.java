package o;

/** Represents the syntax of a proto file. */
public enum ProtoSyntax {
	PROTO2,
	PROTO3
}
